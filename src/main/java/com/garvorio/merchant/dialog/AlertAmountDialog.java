/*
 * Dialog fragment that asks the user for an amount. newInstance stores the context in a static
 * field, puts the title in the arguments, adds the fragment to the activity's fragment manager
 * under the tag "AlertAmountDialog" on the back stack, and then attaches the listener. onCreate
 * reads the title back, and onCreateDialog inflates the layout, wires OK and Cancel, and returns a
 * full-width dialog that is already shown. OK checks the text and then reports the amount, while
 * Cancel and cancellation report their own callbacks. Each path then calls dismissDialog, which
 * closes the dialog only while isDismissible is true.
 */
package com.garvorio.merchant.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvorio.merchant.LoLoActivity;
import com.garvorio.merchant.R;
import com.utils.log.Logger;
import com.utils.util.Util;
import com.utils.validator.Validator;

@SuppressLint("ValidFragment")
public class AlertAmountDialog extends DialogFragment {

    private static final String TAG = AlertAmountDialog.class.getSimpleName();
    /**
     * Shared by all instances; each newInstance call overwrites it. The button handlers use it to
     * hide the keyboard and cast it to LoLoActivity to show toasts.
     */
    private static Context context;
    private String title;
    private AlertAmountDialogClickListener alertAmountDialogClickListener;
    /**
     * When false, OK, Cancel and cancellation still call the listener but leave the dialog open.
     */
    private boolean isDismissible = true;

    public static AlertAmountDialog newInstance(Context mContext, String title, AlertAmountDialogClickListener alertAmountDialogClickListener) {
        context = mContext;
        try {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            AlertAmountDialog alertAmountDialog = new AlertAmountDialog();
            alertAmountDialog.setArguments(bundle);
            try {
                // The context must be an Activity. A failed cast or commit is logged here, and the
                // fragment is still returned without being attached.
                FragmentTransaction ft = ((Activity) context).getFragmentManager().beginTransaction();
                ft.add(alertAmountDialog, "AlertAmountDialog");
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.addToBackStack(null);
                // commitAllowingStateLoss lets the add go ahead even after the activity has saved
                // its state; the add is lost if that state is restored.
                ft.commitAllowingStateLoss();
            } catch (Exception ex) {
                Logger.logWarn(TAG, ex.getLocalizedMessage());
            }

            // Set in the same main-thread call that committed the transaction, so it is in place
            // before the queued add runs and the dialog is created.
            alertAmountDialog.alertAmountDialogClickListener = alertAmountDialogClickListener;
            return alertAmountDialog;
        } catch (IllegalStateException ex) {
            // Reached only by an IllegalStateException that the inner catch did not take; the
            // caller then receives null.
            Logger.logWarn(TAG, ex.getLocalizedMessage());
            return null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the title that newInstance put in the arguments.
        title = getArguments().getString("title");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.support.v7.app.AlertDialog mDialog;

        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.alert_amount_dialog, null);

        TextView text_title = dialogView.findViewById(R.id.alert_amount_textView_title);
        text_title.setText(title);

        EditText editText_amount = dialogView.findViewById(R.id.alert_amount_editText_totalAmount);
        // Made focusable so it can take input while the window asks for the soft keyboard.
        editText_amount.setFocusable(true);

        Button button_ok = dialogView.findViewById(R.id.alert_amount_button_ok);
        // Rejects empty input, then parses and rejects text that is no number, zero or negative; a
        // listener is only called with an amount above zero.
        button_ok.setOnClickListener(view -> {
            // Hidden first, so the keyboard closes even when a check below stops the click.
            Util.hideSoftKeyboard(context, editText_amount);
            String amount = editText_amount.getText().toString();
            if (!Validator.isValid(amount)) {
                ((LoLoActivity) context).showToast("Enter Amount");
                return;
            }

            Double amt;
            try {
                // "12.5" gives 12.5 and passes; "abc" throws and shows the toast; "-3" parses to
                // -3.0 and is stopped by the next check.
                amt = Double.valueOf(amount);
            } catch (NumberFormatException ex) {
                ((LoLoActivity) context).showToast("Enter Valid Quantity");
                return;
            }

            if (amt <= 0) {
                ((LoLoActivity) context).showToast("Enter Valid Quantity");
                return;
            }

            // With no listener the amount is dropped, but the dialog still closes.
            if (Validator.isValid(alertAmountDialogClickListener)) {
                alertAmountDialogClickListener.alertAmountDialogOkClicked(amt);
            }

            dismissDialog();
        });

        Button button_cancel = dialogView.findViewById(R.id.alert_amount_button_cancel);
        button_cancel.setOnClickListener(view -> {

            Util.hideSoftKeyboard(context, editText_amount);

            if (Validator.isValid(alertAmountDialogClickListener)) {
                alertAmountDialogClickListener.alertAmountDialogCancelClicked();
            }
            dismissDialog();
        });

        mDialog = new android.support.v7.app.AlertDialog.Builder(getActivity()).setView(dialogView)
                .create();

        // Multiplies the window background by the light window colour from resources to tint it.
        mDialog.getWindow().getDecorView().getBackground().setColorFilter
                (Util.getColor(getActivity()
                        , R.color.lightWindowBackground), PorterDuff.Mode.MULTIPLY);
        // Asks for the soft keyboard to appear when the window gains focus.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the current attributes, so only width and height change.
        layoutParams.copyFrom(mDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        mDialog.show();

        // Applied after show, so full width and wrapped height hold for the window that is
        // actually displayed.
        mDialog.getWindow().setAttributes(layoutParams);

        return mDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when the dialog is cancelled, for example by Back or a touch outside, and reports
        // it as the outside-click callback.
        super.onCancel(dialog);

        if (Validator.isValid(alertAmountDialogClickListener)) {
            alertAmountDialogClickListener.alertAmountDialogOutsideClicked();
        }
        dismissDialog();
    }

    public void setDismissible(boolean dismissible) {
        isDismissible = dismissible;
    }

    /**
     * Closes the dialog only if isDismissible is true; otherwise closing is left to other code.
     */
    public void dismissDialog() {
        if (isDismissible) {
            this.dismiss();
        }
    }

    /**
     * Three outcomes: OK with an amount above zero, Cancel, and cancellation of the dialog.
     */
    public interface AlertAmountDialogClickListener {
        void alertAmountDialogOkClicked(Double amount);

        void alertAmountDialogCancelClicked();

        void alertAmountDialogOutsideClicked();

    }
}
