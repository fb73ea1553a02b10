/*
 * Message dialog with a title and up to two buttons; a title or button is hidden when its text
 * fails Validator.isValid. newInstance puts the texts in the arguments and attaches the listener.
 * The caller then adds the fragment, as AlertDialogManager does, also recording backStackId.
 * onCreate reads the texts and retains the instance, and onCreateDialog builds and shows the view.
 * Button taps and cancellation report to the listener and end in dismissDialog, which pops the
 * recorded back-stack entry or otherwise calls dismiss. onDestroyView keeps a retained dialog from
 * removing itself after re-creation, and onDestroy clears the static context.
 */
package com.garvorio.merchant.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garvorio.merchant.R;
import com.utils.log.Logger;
import com.utils.util.Util;
import com.utils.validator.Validator;

@SuppressLint("ValidFragment")
public class AlertDialog extends DialogFragment {

    private static final String TAG = AlertDialog.class.getSimpleName();
    /**
     * Static, so the latest creator's context is kept across all instances until a dialog is
     * destroyed.
     */
    private static Context context;
    /**
     * Filled from the arguments in onCreate, not passed to a constructor.
     */
    private String title, message, positiveButtonText, negativeButtonText;
    private AlertDialogClickListener alertDialogClickListener;
    private boolean isDismissible = true;
    /**
     * A value of -1 means no entry was recorded, so dismissDialog falls back to dismiss().
     * AlertDialogManager.builtDialog overwrites it with the commit's id.
     */
    int backStackId = -1;

    public static AlertDialog newInstance(Context mContext, String title, String message,
                                          String positiveButtonText, String negativeButtonText,
                                          AlertDialogClickListener alertDialogClickListener) {

        context = mContext;
        try {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("message", message);
            bundle.putString("positiveButtonText", positiveButtonText);
            bundle.putString("negativeButtonText", negativeButtonText);
            AlertDialog alertDialog = new AlertDialog();
            alertDialog.setArguments(bundle);
            // The listener is not in the arguments; the instance is retained so it outlives
            // re-creation of the activity.
            alertDialog.alertDialogClickListener = alertDialogClickListener;
            return alertDialog;
        } catch (IllegalStateException ex) {
            Logger.logWarn(TAG, ex.getLocalizedMessage());
            return null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString("title");
        message = getArguments().getString("message");
        positiveButtonText = getArguments().getString("positiveButtonText");
        negativeButtonText = getArguments().getString("negativeButtonText");
        // With the instance retained, onCreate is not called again when the activity is
        // re-created, so these texts and the listener stay on the same object.
        setRetainInstance(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.support.v7.app.AlertDialog mDialog;

        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog, null);

        TextView text_title = dialogView.findViewById(R.id.alert_textView_title);
        text_title.setText(title);
        // The text is set in every case, and visibility decides whether it shows; for example, a
        // null title becomes GONE and "Error" becomes VISIBLE.
        if (Validator.isValid(title)) {
            text_title.setVisibility(View.VISIBLE);
        } else {
            text_title.setVisibility(View.GONE);
        }

        TextView text_message = dialogView.findViewById(R.id.alert_textView_message);
        text_message.setText(message);

        Button button_positive = dialogView.findViewById(R.id.alert_button_positive);
        button_positive.setText(positiveButtonText);
        // A button with no label is hidden, so the dialog can show one button, two, or none.
        if (Validator.isValid(positiveButtonText)) {
            button_positive.setVisibility(View.VISIBLE);
        } else {
            button_positive.setVisibility(View.GONE);
        }
        // With no listener the tap is not reported, but the dialog still closes.
        button_positive.setOnClickListener(view -> {
            if (Validator.isValid(alertDialogClickListener)) {
                alertDialogClickListener.alertDialogPositiveButtonClicked();
            }
            dismissDialog();
        });

        Button button_negative = dialogView.findViewById(R.id.alert_button_negative);
        button_negative.setText(negativeButtonText);
        if (Validator.isValid(negativeButtonText)) {
            button_negative.setVisibility(View.VISIBLE);
        } else {
            button_negative.setVisibility(View.GONE);
        }
        // Follows the same pattern as the positive button, reporting the negative callback.
        button_negative.setOnClickListener(view -> {
            if (Validator.isValid(alertDialogClickListener)) {
                alertDialogClickListener.alertDialogNegativeButtonClicked();
            }
            dismissDialog();
        });

        mDialog = new android.support.v7.app.AlertDialog.Builder(getActivity()).setView(dialogView).create();

        // The same multiply tint as the amount dialog, so both dialogs share one background
        // colour.
        mDialog.getWindow().getDecorView().getBackground()
                .setColorFilter(Util.getColor(getActivity(), R.color.lightWindowBackground), PorterDuff.Mode.MULTIPLY);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(mDialog.getWindow().getAttributes());
        // Unlike the amount dialog, the width wraps its content instead of filling the screen.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialog.show();
        // Applied after show, to the copied attributes, so only the size changes on the shown
        // window.
        mDialog.getWindow().setAttributes(layoutParams);
        return mDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancellation, such as Back or a touch outside while the dialog is cancelable, is
        // reported as alertDialogOutsideClicked.
        super.onCancel(dialog);

        if (Validator.isValid(alertDialogClickListener)) {
            alertDialogClickListener.alertDialogOutsideClicked();
        }
        dismissDialog();
    }

    public void setDismissible(boolean dismissible) {
        isDismissible = dismissible;
    }

    /**
     * A retained dialog's window closes with its view; its late dismiss message must not remove
     * the fragment that the new activity shows again.
     */
    @Override
    public void onDestroyView() {
        if (getDialog() != null) {
            // Clearing the message stops the old dialog from sending its dismiss event when the
            // view is torn down.
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs for whichever instance is destroyed, even if a later dialog has set the static
        // field since.
        context = null;
    }

    /**
     * Pops the back-stack entry that added the dialog, so no later Back press is spent on it.
     */
    public void dismissDialog() {
        if (isDismissible) {
            // For example, with backStackId 5, popBackStack(5, INCLUSIVE) removes entry 5 and
            // every entry above it, the dialog included; with -1, dismiss() is used instead.
            if (backStackId >= 0) {
                getFragmentManager().popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                this.dismiss();
            }
        }
    }

    /**
     * Three outcomes: positive tap, negative tap, and cancellation.
     */
    public interface AlertDialogClickListener {
        void alertDialogPositiveButtonClicked();

        void alertDialogNegativeButtonClicked();

        void alertDialogOutsideClicked();
    }
}
