/*
 * Runs the app end to end from a plain main method. main defaults Robolectric's
 * preinstrumented-jars property to false unless it is already set, then runs only the start test
 * through JUnitCore. It prints any failure traces and exits with 0 on success and 1 otherwise.
 * start launches SplashActivity with a launcher intent, grants its permission request, then builds
 * DashBoardActivity from the intent the splash starts and prints the screen shown.
 */
package com.garvorio.merchant;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.garvorio.merchant.activity.DashBoardActivity;
import com.garvorio.merchant.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, against the merchant API stand-in: the launcher
 * activity as Android launches it, its permission request answered, and the screen that opens.
 * Run: mvn -q test-compile exec:java -Dexec.mainClass=com.garvorio.merchant.StartApp -Dexec.classpathScope=test
 */
public class StartApp extends AppTestBase {
    public static void main(String[] args) {
        // A value given on the command line is kept; the property is only set when absent.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = new JUnitCore().run(Request.method(StartApp.class, "start"));
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        System.out.println("Merchant API stand-in at " + BuildConfig.URL_BASE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(BuildConfig.APPLICATION_ID, SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        String[] permissions = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        System.out.println("Splash asks for: " + String.join(", ", permissions) + "; granted");
        // The first started activity is the permission prompt. It is dropped so the next read
        // returns the dashboard intent.
        shadowOf(splash).getNextStartedActivity();
        // Request code 100 is the one the splash uses, as StartTest checks; other codes are
        // ignored.
        splash.onRequestPermissionsResult(100, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The dashboard is started between 1400 and 1500 ms after the permission result, so idling
        // 1500 ms is enough.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        waitUntil(() -> shown(dashboard) != null);
        System.out.println("Opened " + dashboard.getClass().getSimpleName() + " on " + shown(dashboard).getClass().getSimpleName());
    }
}
