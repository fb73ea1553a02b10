/*
 * Tests the dashboard's drawer and back handling. It checks the menu entries, that each item opens
 * its screen with the matching toolbar title, and that back or the up arrow returns to Scan. It
 * also covers the two-second tap-again-to-exit rule, that sign-out clears the stored merchant, and
 * how a scan activity result is handled. Every test starts from signedInDashboard, so toast checks
 * only see toasts raised by the test's own steps.
 */
package com.garvorio.merchant;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

import com.garvorio.merchant.activity.DashBoardActivity;
import com.garvorio.merchant.fragment.MyTransactionFragment;
import com.garvorio.merchant.fragment.ScanFragment;
import com.garvorio.merchant.fragment.SignInFragment;
import com.garvorio.merchant.fragment.TransferLoyaltyTokenFragment;
import com.google.zxing.integration.android.IntentIntegrator;
import com.utils.helper.preference.PreferenceFactory;
import com.utils.view.textview.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NavigationTest extends AppTestBase {
    /**
     * Toasts raised while the dashboard starts are cleared here, so lastToast later reports only
     * what the test's own actions produced.
     */
    private static DashBoardActivity signedInDashboard() {
        signedIn();
        DashBoardActivity activity = dashboard();
        waitUntil(() -> true);
        ShadowToast.reset();
        return activity;
    }

    /**
     * Items are picked by menu id; the tests use 1 to 4 for Scan, My Transaction, Transfer Loyalty
     * Token and Sign Out in that order.
     */
    private static void pick(DashBoardActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.dashboard_navigationView)).getMenu().performIdentifierAction(item, 0);
        waitUntil(() -> true);
    }

    private static String title(DashBoardActivity activity) {
        return ((TextView) activity.findViewById(R.id.dashboard_toolbar_textView_title)).getText().toString();
    }

    /**
     * This is true while the toolbar shows the drawer toggle's icon. The test expects it on Scan
     * and expects another icon on My Transaction.
     */
    private static boolean drawerIcon(DashBoardActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.dashboard_toolbar)).getNavigationIcon() instanceof DrawerArrowDrawable;
    }

    @Test
    public void drawerListsTheScreensWithIconsAndTheVersion() {
        DashBoardActivity activity = signedInDashboard();
        Menu menu = ((NavigationView) activity.findViewById(R.id.dashboard_navigationView)).getMenu();
        String[] titles = {"Scan", "My Transaction", "Transfer Loyalty Token", "Sign Out"};
        // The entries are checked by position, so this also fixes their order, and each entry must
        // carry an icon.
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], menu.getItem(i).getTitle().toString());
            assertNotNull(menu.getItem(i).getIcon());
        }
        assertEquals("V 1.5", ((TextView) activity.findViewById(R.id.dashboard_drawerLayout_footer_textView_version)).getText().toString());
    }

    @Test
    public void eachItemOpensItsScreenWithTitleAndBackGoesToScan() {
        DashBoardActivity activity = signedInDashboard();
        pick(activity, 1);
        assertTrue(shown(activity) instanceof ScanFragment);
        assertEquals("Scan", title(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dashboard_toolbar).getVisibility());
        assertTrue(drawerIcon(activity));

        pick(activity, 2);
        assertTrue(shown(activity) instanceof MyTransactionFragment);
        assertEquals("My Transaction", title(activity));
        assertFalse(drawerIcon(activity));
        // Back from My Transaction returns to Scan instead of finishing the activity.
        activity.onBackPressed();
        waitUntil(() -> shown(activity) instanceof ScanFragment);

        pick(activity, 3);
        assertTrue(shown(activity) instanceof TransferLoyaltyTokenFragment);
        assertEquals("Transfer Loyalty Token", title(activity));
        Toolbar toolbar = activity.findViewById(R.id.dashboard_toolbar);
        // The toolbar's navigation button has no id in this layout, so it is found by type among
        // the toolbar's children.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick(); // the up arrow
            }
        }
        waitUntil(() -> shown(activity) instanceof ScanFragment);
    }

    @Test
    public void backOnScanAsksOnceThenFinishesWithinTwoSeconds() throws InterruptedException {
        DashBoardActivity activity = signedInDashboard();
        pick(activity, 1);
        // On Scan, the first back only shows the toast and leaves the activity open.
        activity.onBackPressed();
        assertEquals("Tap Again To Exit", lastToast());
        assertFalse(activity.isFinishing());
        // This sleeps 2100 ms of real time, longer than the two-second window. The next back
        // therefore counts as a first tap again and does not finish.
        Thread.sleep(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // A second back inside the window finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signOutRemovesTheMerchantAndShowsSignIn() {
        DashBoardActivity activity = signedInDashboard();
        // Sign-out removes all three stored values, so each read returns null.
        pick(activity, 4);
        assertTrue(shown(activity) instanceof SignInFragment);
        assertNull(PreferenceFactory.getInstance().getString(PREF_RETAILER_ID));
        assertNull(PreferenceFactory.getInstance().getString(PREF_ACCOUNT_ID));
        assertNull(PreferenceFactory.getInstance().getString(PREF_EMAIL));

        // Back on SignIn stays on SignIn and follows the same tap-again rule as Scan.
        activity.onBackPressed();
        waitUntil(() -> true);
        assertTrue(shown(activity) instanceof SignInFragment);
        assertEquals("Tap Again To Exit", lastToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scanResultWithoutCodeIsInvalid() {
        DashBoardActivity activity = signedInDashboard();
        // A successful scan result that carries a code shows no toast. A cancelled result with no
        // code shows "Invalid code".
        activity.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "CUST-001"));
        assertNull(lastToast());
        activity.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_CANCELED, new Intent());
        assertEquals("Invalid code", lastToast());
    }
}
