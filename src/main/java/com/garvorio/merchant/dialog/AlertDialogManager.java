/*
 * Entry points that show an AlertDialog. Each one first removes any fragment tagged "AlertDialog"
 * from the activity, then builds a new dialog through AlertDialog.newInstance. builtDialog adds
 * that dialog on the back stack under the same tag and stores the commit's back-stack id on it.
 * show maps an alert type to preset texts, while customDialog passes its texts through unchanged.
 * The fragment steps only work when the context is an Activity.
 */
package com.garvorio.merchant.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.support.annotation.NonNull;

import com.utils.log.Logger;
import com.utils.validator.Validator;

public class AlertDialogManager {
    /**
     * The only type that show handles; any other value returns null, after the old dialog has
     * already been removed.
     */
    public static final int ALERT_ERROR = 0x00000001;

    private static final String TAG = AlertDialogManager.class.getSimpleName();

    public static AlertDialog show(@NonNull Context mContext, @NonNull int alertType, String message,
                                   AlertDialog.AlertDialogClickListener alertDialogClickListener) {
        AlertDialog alertDialog;
        // Runs before the type check, so even an unknown type clears the current dialog.
        dismissDialogIfShown(mContext);
        switch (alertType) {
            case ALERT_ERROR:
                alertDialog = builtDialog(mContext,
                        "Error",
                        message,
                        "Ok",
                        "Cancel",
                        alertDialogClickListener);
                // Set on the returned fragment after its add was queued, so both take effect by
                // the time the dialog is built.
                alertDialog.setDismissible(true);
                alertDialog.setCancelable(true);
                return alertDialog;
            default:
                return null;
        }
    }

    public static AlertDialog customDialog(Context mContext, String title, String message,
                                           String positiveButtonText, String negativeButtonText,
                                           AlertDialog.AlertDialogClickListener alertDialogClickListener
    ) {
        dismissDialogIfShown(mContext);
        return builtDialog(mContext,
                title,
                message,
                positiveButtonText,
                negativeButtonText,
                alertDialogClickListener);
    }


    private static void dismissDialogIfShown(Context context) {
        try {
            FragmentManager fm = ((Activity) context).getFragmentManager();
            // Uses the same tag as builtDialog, so the dialog added last by this class is found.
            Fragment fragment = fm.findFragmentByTag("AlertDialog");
            if (Validator.isValid(fragment)) {
                try {
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.remove(fragment);
                    // The removal is only queued here; executePendingTransactions below runs it at
                    // once, so the old dialog is gone before the new one is added.
                    ft.commit();
                } catch (Exception ex) {
                    Logger.logWarn(TAG, ex.getLocalizedMessage());
                }
            }
            // Runs even when nothing was found, which also flushes any other pending transactions
            // of the activity.
            fm.executePendingTransactions();
        } catch (Exception ex) {
        }
    }

    private static AlertDialog builtDialog(Context context, String title, String message,
                                           String positiveButtonText, String negativeButtonText,
                                           AlertDialog.AlertDialogClickListener alertDialogClickListener) {
        AlertDialog alertDialog = AlertDialog.newInstance(context, title, message,
                positiveButtonText,
                negativeButtonText,
                alertDialogClickListener);
        try {
            FragmentTransaction ft = ((Activity) context).getFragmentManager().beginTransaction();
            ft.add(alertDialog, "AlertDialog");
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.addToBackStack(null);
            // Because addToBackStack was called, the commit returns an entry id; dismissDialog
            // later pops to it, so for example an id of 3 pops entry 3 inclusive.
            alertDialog.backStackId = ft.commitAllowingStateLoss();
        } catch (Exception ex) {
            // On failure the dialog is returned without being attached, and its backStackId stays
            // -1.
            Logger.logWarn(TAG, ex.getLocalizedMessage());
        }
        return alertDialog;
    }
}
