/*
 * Shows short toasts: a plain text toast, or one built from the view set with setView while custom
 * mode is on.
 */
package com.utils.helper.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Shows toasts, either the platform's plain one or one with the view given to setView.
 */
public class ToastFactory {
    private final Context context;
    private boolean customView;
    private View view;

    public ToastFactory(final Context context) {
        this.context = context;
    }

    public void setCustomView(final boolean customView) {
        this.customView = customView;
    }

    public void setView(final View view) {
        this.view = view;
    }

    public void toast(final String message) {
        // Both the flag and a view are needed for the custom toast; with either missing it falls
        // back to the plain text toast. The message argument is used only by the plain toast.
        if (customView && view != null) {
            final Toast toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
