/*
 * Tests the Transfer Loyalty Token screen reached from drawer item 3. onTransfer waits until the
 * current balance of 1234 has loaded. transfer fills the amount and customer code, clicks Transfer
 * and returns the toast that follows. One test covers a successful transfer that lowers the
 * balance; the other covers refusals that leave it unchanged.
 */
package com.garvorio.merchant;

import android.support.design.widget.NavigationView;
import android.widget.EditText;

import com.garvorio.merchant.activity.DashBoardActivity;
import com.garvorio.merchant.fragment.TransferLoyaltyTokenFragment;
import com.utils.view.textview.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class TransferLoyaltyTokenTest extends AppTestBase {
    private static DashBoardActivity onTransfer() {
        signedIn();
        DashBoardActivity activity = dashboard();
        NavigationView navigationView = activity.findViewById(R.id.dashboard_navigationView);
        navigationView.getMenu().performIdentifierAction(3, 0);
        // The wait needs the loaded balance as well as the screen, since the balance arrives after
        // the fragment is shown.
        waitUntil(() -> shown(activity) instanceof TransferLoyaltyTokenFragment && balance(activity).equals("1234"));
        ShadowToast.reset();
        return activity;
    }

    private static String balance(DashBoardActivity activity) {
        return ((TextView) activity.findViewById(R.id.transferLoyaltyToken_textView_currentBalance)).getText().toString();
    }

    private static String transfer(DashBoardActivity activity, String amount, String code) {
        ((EditText) activity.findViewById(R.id.transferLoyaltyToken_editText_amount)).setText(amount);
        ((EditText) activity.findViewById(R.id.transferLoyaltyToken_editText_customerCode)).setText(code);
        // Toasts are cleared before each click, so the wait below only ends on the toast from this
        // click.
        ShadowToast.reset();
        activity.findViewById(R.id.transferLoyaltyToken_button_transfer).performClick();
        waitUntil(() -> lastToast() != null);
        return lastToast();
    }

    @Test
    public void transferWithTypedCodeChangesTheBalance() {
        DashBoardActivity activity = onTransfer();
        ((EditText) activity.findViewById(R.id.transferLoyaltyToken_editText_amount)).setText("234");
        assertEquals("1000", ((TextView) activity.findViewById(R.id.transferLoyaltyToken_textView_balanceAfterTransfer)).getText().toString());

        assertEquals("Token transferred successfully", transfer(activity, "234", "CUST-002"));
        // After a successful transfer, the current balance shows the new value 1000.
        assertEquals("1000", balance(activity));
    }

    @Test
    public void refusedTransfersKeepTheBalance() {
        DashBoardActivity activity = onTransfer();
        // This code and a blank code are refused locally with the same message. An unknown code is
        // refused with a different message.
        assertEquals("Enter customer unique code", transfer(activity, "10", "LOLO"));
        assertEquals("Enter customer unique code", transfer(activity, "10", " "));
        assertEquals("Invalid customer unique code", transfer(activity, "10", "NOBODY"));
        // 1235 is one more than the balance of 1234, so it is refused with a message that quotes
        // the balance.
        assertEquals("Not enough tokens: the balance is 1234", transfer(activity, "1235", "CUST-002"));
        assertEquals("1234", balance(activity));
    }
}
