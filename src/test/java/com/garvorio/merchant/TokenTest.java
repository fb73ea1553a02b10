/*
 * Tests the Token screen that opens after sign-in. It shows the retailer's balance and a QR code
 * for the merchant, and Continue goes to Scan. It also checks that leaving before the balance
 * arrives does not crash, and that a server error shows a zero amount with the server's message.
 */
package com.garvorio.merchant;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.garvorio.merchant.activity.DashBoardActivity;
import com.garvorio.merchant.fragment.ScanFragment;
import com.utils.helper.preference.PreferenceFactory;
import com.utils.view.textview.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TokenTest extends AppTestBase {
    private static String text(DashBoardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBalanceAndQrCodeThenContinuesToScan() {
        signedIn();
        DashBoardActivity activity = dashboard();
        // The QR text is filled only once the answer arrives, so a non-empty text means the screen
        // has loaded.
        waitUntil(() -> text(activity, R.id.token_textView_qrCode).length() > 0);

        assertEquals("LT 1,234.00", text(activity, R.id.token_textView_cashSaved));
        assertEquals("MERCHANT-1001", text(activity, R.id.token_textView_qrCode));
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.token_imageView_qrCode)).getDrawable();
        // The QR bitmap is 420 px wide, with a white pixel at (10,10).
        assertEquals(420, qr.getBitmap().getWidth());
        assertEquals(0xFFFFFFFF, qr.getBitmap().getPixel(10, 10));
        assertEquals(0xFF000000, qr.getBitmap().getPixel(70, 70)); // the finder pattern

        activity.findViewById(R.id.token_button_continue).performClick();
        waitUntil(() -> shown(activity) instanceof ScanFragment);
    }

    @Test
    public void leavingBeforeTheBalanceArrivesKeepsTheAppRunning() {
        signedIn();
        DashBoardActivity activity;
        // Holding this monitor keeps the answer from being produced. The Continue click and
        // executePendingTransactions therefore switch to Scan before the response comes back.
        synchronized (stub) { // holds the answer back until Token is left
            activity = dashboard();
            activity.findViewById(R.id.token_button_continue).performClick();
            activity.getSupportFragmentManager().executePendingTransactions();
        }
        // Once the lock is released the answer arrives for a screen that has gone. The test passes
        // if the progress dialog closes and Scan is still shown.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown(activity) instanceof ScanFragment);
    }

    @Test
    public void serverErrorShowsZeroEuroAndTheMessage() {
        signedIn();
        // Changing the stored retailer id to 9999 makes the server answer with an error.
        PreferenceFactory.getInstance().setString(PREF_RETAILER_ID, "9999");
        DashBoardActivity activity = dashboard();
        waitUntil(() -> lastToast() != null);
        assertEquals("Unknown retailer", lastToast());
        // On error the amount shows with a euro sign and zero, not the LT balance format.
        assertEquals("€ 0.00", text(activity, R.id.token_textView_cashSaved));
    }
}
