/*
 * Static helpers for lists, colours, the status bar, the app version, the soft keyboard and a
 * delayed main-thread callback.
 */
package com.utils.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.utils.base.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Util {
    @SafeVarargs
    public static <T> List<T> asList(final T... items) {
        // Copies into an ArrayList, so the result can grow or shrink, unlike the fixed-size list
        // Arrays.asList returns.
        return new ArrayList<>(Arrays.asList(items));
    }

    public static int getColor(final Context context, @ColorRes final int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static void setStatusBarColor(final Activity activity, @ColorRes final int colorRes) {
        // The status bar colour can only be set from Lollipop on; on older devices this does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(getColor(activity, colorRes));
        }
    }

    public static String getVersionName(final Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            // An app whose own package is not found gets an empty text rather than an exception.
            return "";
        }
    }

    public static void hideSoftKeyboard(final Context context, final View view) {
        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window for the keyboard
        // to close.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Calls the task's onSuccess with true on the main thread once the delay has passed.
     */
    public static void makeDelay(final long delayMillis, final Task<Boolean> task) {
        // The Handler is tied to the main looper, so this can be called from any thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> task.onSuccess(true), delayMillis);
    }
}
