/*
 * Tests app start-up. SplashActivity requests camera and storage permissions with request code
 * 100. It opens DashBoardActivity 1500 ms after a code-100 result, whether or not each permission
 * was granted, and ignores other request codes. The dashboard then shows SignIn when no merchant
 * is stored and Token when one is.
 */
package com.garvorio.merchant;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.garvorio.merchant.activity.DashBoardActivity;
import com.garvorio.merchant.activity.SplashActivity;
import com.garvorio.merchant.fragment.SignInFragment;
import com.garvorio.merchant.fragment.TokenFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {
    @Test
    public void splashAsksForPermissionsThenOpensDashboardOnSignIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(permissions, request.requestedPermissions);
        assertEquals(100, request.requestCode);
        // After this is discarded, getNextStartedActivity returns only what the splash starts
        // later.
        shadowOf(splash).getNextStartedActivity(); // the platform's permission prompt

        // One permission is denied, yet the splash still goes on to the dashboard.
        splash.onRequestPermissionsResult(100, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // At 1400 ms nothing has started; the extra 100 ms reaches the 1500 ms delay, and then the
        // dashboard intent appears with the splash finishing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        assertTrue(shown(dashboard) instanceof SignInFragment);
    }

    @Test
    public void interruptedRequestStillOpensDashboardAndOtherRequestCodesAreIgnored() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(splash).getNextStartedActivity();
        // A result with request code 7 starts nothing even after the full delay.
        splash.onRequestPermissionsResult(7, new String[0], new int[0]);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Empty permission and result arrays with code 100 still lead to the dashboard.
        splash.onRequestPermissionsResult(100, new String[0], new int[0]);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(DashBoardActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dashboardOpensOnTokenWithStoredRetailer() {
        signedIn();
        DashBoardActivity dashboard = dashboard();
        assertTrue(shown(dashboard) instanceof TokenFragment);
    }
}
