/*
 * Base for Robolectric tests of the merchant app. A MerchantApiStub is started once and shared by
 * every test, with its url published in the "merchant.url" system property and its data reset
 * before each test. Helpers store a signed-in merchant, build the dashboard activity, poll the
 * main looper for asynchronous results, and read the shown fragment and the latest toast.
 */
package com.garvorio.merchant;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import android.widget.Toast;

import com.garvorio.merchant.activity.DashBoardActivity;
import com.utils.helper.preference.PreferenceFactory;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import merchantapi.MerchantApiStub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the merchant API stand-in on 127.0.0.1, freshly seeded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase implements LoLoConstants {
    /**
     * Static, so one stub runs for the whole test JVM; only its data is reset per test.
     */
    protected static MerchantApiStub stub;

    @Before
    public void startMerchantApi() throws IOException {
        // Started only on the first test; later tests reuse it and just reset it.
        if (stub == null) {
            stub = MerchantApiStub.start(0);
            System.setProperty("merchant.url", stub.url());
        }
        stub.reset();
    }

    /**
     * Stores what a sign in as the seeded merchant 1001 stores.
     */
    protected static void signedIn() {
        // Preferences are initialised here because the tests set them before any activity is
        // built.
        PreferenceFactory.init(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageName());
        PreferenceFactory.getInstance().setString(PREF_RETAILER_ID, "1001");
        PreferenceFactory.getInstance().setString(PREF_ACCOUNT_ID, "1001");
        PreferenceFactory.getInstance().setString(PREF_EMAIL, "shop@example.com");
    }

    protected static DashBoardActivity dashboard() {
        // setup() runs the activity through create, start and resume, so its first fragment is in
        // place on return.
        return Robolectric.buildActivity(DashBoardActivity.class).setup().get();
    }

    /**
     * Runs the main looper until the condition holds, for at most 10 s.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        // Wall-clock bound: RestHelper answers come from a real background thread, so idling the
        // looper alone cannot bring them in.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the queued main-thread work, which includes RestHelper's posted callbacks,
            // before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails the test once 10 s have passed without the condition holding.
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                // The short sleep gives background network threads time to post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static Fragment shown(DashBoardActivity activity) {
        // Whatever fragment currently sits in the dashboard container, or null when none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.dashboard_relativeLayout_container);
    }

    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the text from the toast's own view, so it expects a toast carrying the
        // app_toast_textView view; it returns null when no toast has been shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.app_toast_textView)).getText().toString();
    }
}
