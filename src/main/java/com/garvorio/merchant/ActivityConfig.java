package com.garvorio.merchant;

import android.app.Activity;
import android.content.Intent;

import com.garvorio.merchant.activity.DashBoardActivity;

/**
 * Starts the app's screens.
 */
public class ActivityConfig {
    /**
     * Opens the dashboard in place of the calling activity.
     */
    public static void startDashBoardActivity(final Activity activity) {
        activity.startActivity(new Intent(activity, DashBoardActivity.class));
        // Finishing the caller takes it off the back stack, so Back from the dashboard does not
        // return to it.
        activity.finish();
    }
}
