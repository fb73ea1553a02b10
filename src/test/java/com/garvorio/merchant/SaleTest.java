/*
 * Tests the sale flow on the Scan screen. A customer code is entered by typing or by a camera
 * decode. The amount dialog then collects a total, and the sale result screen shows the figures
 * from the server's answer. The helpers are package-visible and chain together: onScan opens Scan,
 * typeCode submits a code, and amountDialog and enterAmount work on the AlertAmountDialog fragment
 * found by its tag. Other tests cover local validation of the code and amount, the server's error
 * for an unknown code, and that repeated camera decodes of one code open only one dialog.
 */
package com.garvorio.merchant;

import android.app.Dialog;
import android.hardware.Camera;
import android.widget.EditText;

import com.garvorio.merchant.activity.DashBoardActivity;
import com.garvorio.merchant.dialog.AlertAmountDialog;
import com.garvorio.merchant.fragment.ScanFragment;
import com.garvorio.merchant.fragment.ScanSuccessFragment;
import com.utils.view.textview.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class SaleTest extends AppTestBase {
    /**
     * The wait also requires no toast yet, so the screen has settled before the test types or
     * scans.
     */
    static DashBoardActivity onScan() {
        signedIn();
        DashBoardActivity activity = dashboard();
        activity.scan();
        waitUntil(() -> shown(activity) instanceof ScanFragment && lastToast() == null);
        return activity;
    }

    static void typeCode(DashBoardActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.scan_editText_qrCode)).setText(code);
        activity.findViewById(R.id.scan_button_submit).performClick();
        waitUntil(() -> true);
    }

    /**
     * The dialog is looked up in the framework FragmentManager, not the support one. null is
     * returned when it is absent or no longer added, so callers can wait for a dismissal by
     * waiting for null.
     */
    static Dialog amountDialog(DashBoardActivity activity) {
        AlertAmountDialog dialog = (AlertAmountDialog) activity.getFragmentManager().findFragmentByTag("AlertAmountDialog");
        return dialog == null || !dialog.isAdded() ? null : dialog.getDialog();
    }

    /**
     * The amount dialog must be showing, because a null dialog makes findViewById throw.
     */
    static void enterAmount(DashBoardActivity activity, String amount) {
        Dialog dialog = amountDialog(activity);
        ((EditText) dialog.findViewById(R.id.alert_amount_editText_totalAmount)).setText(amount);
        dialog.findViewById(R.id.alert_amount_button_ok).performClick();
        waitUntil(() -> true);
    }

    private static String text(DashBoardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void typedCodeSaleShowsTheServersFiguresThenDoneReturnsToScan() {
        DashBoardActivity activity = onScan();
        typeCode(activity, "CUST-001");
        enterAmount(activity, "1234.50");
        waitUntil(() -> shown(activity) instanceof ScanSuccessFragment);

        assertEquals("Corner Shop", text(activity, R.id.scanSuccess_textView_merchant));
        assertEquals("Ann Walsh", text(activity, R.id.scanSuccess_textView_customerName));
        // The amount is shown grouped as 1,234.50. The pay figure is 1234.50 minus the 5 on the
        // promotion line, which gives 1229.50.
        assertEquals("€ 1,234.50", text(activity, R.id.scanSuccess_textView_unPaid));
        assertEquals("5 (10%)", text(activity, R.id.scanSuccess_textView_promotion));
        assertEquals("€ 1229.50", text(activity, R.id.scanSuccess_textView_toPay));

        activity.findViewById(R.id.scanSuccess_button_done).performClick();
        waitUntil(() -> shown(activity) instanceof ScanFragment);
    }

    @Test
    public void cameraCodeBeepsAndAsksForTheAmountOncePerNewCode() {
        List<ShadowMediaPlayer> beeps = new ArrayList<>();
        // Every data source gets empty media info, so the beep player can be prepared and started.
        // Each created player's shadow is collected, so the list size counts the beeps.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> beeps.add(shadow));
        // A camera with index 0 is registered so the barcode view has a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        DashBoardActivity activity = onScan();
        DecoratedBarcodeView scanner = activity.findViewById(R.id.scan_decoratedBarcodeView);
        // The BarcodeView's private callback is read by reflection, so decode results can be fed
        // in directly without camera frames.
        BarcodeCallback callback = ReflectionHelpers.getField(scanner.getBarcodeView(), "callback");
        BarcodeResult result = new BarcodeResult(new Result("CUST-001", null, null, BarcodeFormat.QR_CODE), null);

        callback.barcodeResult(result);
        waitUntil(() -> amountDialog(activity) != null);
        Dialog first = amountDialog(activity);
        // A second decode of the same code while the dialog is open beeps again but keeps the same
        // dialog. That gives two players and one dialog.
        callback.barcodeResult(result);
        waitUntil(() -> true);
        assertSame(first, amountDialog(activity));
        assertEquals(2, beeps.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, beeps.get(0).getState());

        first.findViewById(R.id.alert_amount_button_cancel).performClick();
        waitUntil(() -> amountDialog(activity) == null);
        // After cancel, the same code opens a fresh dialog, so it is a repeat only while its
        // dialog is showing.
        callback.barcodeResult(result);
        waitUntil(() -> amountDialog(activity) != null);
        Dialog forAnn = amountDialog(activity);
        // A different code replaces the dialog. The old dialog's views still work, and OK on them
        // completes the sale for the first customer, with 20 giving the "2 (10%)" promotion line.
        callback.barcodeResult(new BarcodeResult(new Result("CUST-002", null, null, BarcodeFormat.QR_CODE), null));
        waitUntil(() -> amountDialog(activity) != forAnn);
        ((EditText) forAnn.findViewById(R.id.alert_amount_editText_totalAmount)).setText("20");
        forAnn.findViewById(R.id.alert_amount_button_ok).performClick();
        waitUntil(() -> shown(activity) instanceof ScanSuccessFragment);
        assertEquals("Ann Walsh", text(activity, R.id.scanSuccess_textView_customerName));
        assertEquals("2 (10%)", text(activity, R.id.scanSuccess_textView_promotion));
    }

    @Test
    public void unknownCodeShowsTheServerErrorAndStaysOnScan() {
        DashBoardActivity activity = onScan();
        typeCode(activity, "NOBODY");
        // The unknown code passes the local checks, so it is rejected only after the amount is
        // sent. The screen stays on Scan and shows the server's message.
        enterAmount(activity, "10");
        waitUntil(() -> lastToast() != null);
        assertEquals("Invalid QR code", lastToast());
        assertTrue(shown(activity) instanceof ScanFragment);
    }

    @Test
    public void codeAndAmountRules() {
        DashBoardActivity activity = onScan();
        // Both this code and an empty field are refused locally with the same toast, and no amount
        // dialog opens.
        typeCode(activity, "LOLO");
        assertEquals("Enter QR code", lastToast());
        typeCode(activity, "");
        assertEquals("Enter QR code", lastToast());
        assertNull(amountDialog(activity));

        typeCode(activity, "CUST-001");
        // An empty amount, a lone "." and "0" are all refused, and the dialog stays open for
        // another try.
        enterAmount(activity, "");
        assertEquals("Enter Amount", lastToast());
        enterAmount(activity, ".");
        assertEquals("Enter Valid Quantity", lastToast());
        enterAmount(activity, "0");
        assertEquals("Enter Valid Quantity", lastToast());
        assertTrue(amountDialog(activity).isShowing());
    }
}
