/*
 * Tests the sign-in screen that the dashboard shows when no merchant is stored. A valid sign-in
 * shows a progress dialog, stores the retailer id, account id and email, puts the email in the
 * drawer header, and moves to Token. A wrong password shows the server's message, and bad input is
 * refused before any request is made.
 */
package com.garvorio.merchant;

import android.widget.EditText;

import com.garvorio.merchant.activity.DashBoardActivity;
import com.garvorio.merchant.fragment.SignInFragment;
import com.garvorio.merchant.fragment.TokenFragment;
import com.utils.helper.preference.PreferenceFactory;
import com.utils.view.textview.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SignInTest extends AppTestBase {
    /**
     * This only fills the two fields and clicks; it does not wait, so callers check the immediate
     * state or wait for a result themselves.
     */
    private static void signIn(DashBoardActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.signIn_editText_email)).setText(email);
        ((EditText) activity.findViewById(R.id.signIn_editText_password)).setText(password);
        activity.findViewById(R.id.signIn_button_signIn).performClick();
    }

    @Test
    public void signInStoresTheMerchantAndOpensToken() {
        DashBoardActivity activity = dashboard();
        signIn(activity, "shop@example.com", "secret1");
        // The progress dialog is already showing right after the click, before the answer arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> shown(activity) instanceof TokenFragment);

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With this account, the retailer id and the account id are both stored as "1001".
        assertEquals("1001", PreferenceFactory.getInstance().getString(PREF_RETAILER_ID));
        assertEquals("1001", PreferenceFactory.getInstance().getString(PREF_ACCOUNT_ID));
        assertEquals("shop@example.com", PreferenceFactory.getInstance().getString(PREF_EMAIL));
        TextView header = activity.findViewById(R.id.dashboard_drawerLayout_header_textView_userName);
        assertEquals("shop@example.com", header.getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStaysOnSignIn() {
        DashBoardActivity activity = dashboard();
        signIn(activity, "shop@example.com", "wrong");
        waitUntil(() -> lastToast() != null);
        assertEquals("Invalid email or password", lastToast());
        assertTrue(shown(activity) instanceof SignInFragment);
        // A refused sign-in leaves nothing stored.
        assertNull(PreferenceFactory.getInstance().getString(PREF_RETAILER_ID));
    }

    @Test
    public void inputRulesStopTheCallBeforeAnyRequest() {
        DashBoardActivity activity = dashboard();
        // An email of a single space counts as empty, and an email without '@' is refused as
        // invalid.
        signIn(activity, " ", "secret1");
        assertEquals("Enter email", lastToast());
        signIn(activity, "shop.example.com", "secret1");
        assertEquals("Enter valid email", lastToast());
        signIn(activity, "shop@example.com", "");
        assertEquals("Enter password", lastToast());
        // No progress dialog was ever created, and exactly three toasts were shown, one per
        // refused attempt.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
