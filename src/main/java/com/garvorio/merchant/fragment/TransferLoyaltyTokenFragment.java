/*
 * Shows the shop's token balance, keeps a balance-after figure in step with the typed amount, and
 * sends a transfer through the activity's DashBoardHandler. The handler comes from the host
 * activity in onAttach and is used both to fetch the balance when the view is built and to post
 * the transfer. All three balance figures live only as text in the views: the current balance text
 * feeds the calculation and the request, so it must hold digits alone. On success the amount is
 * cleared and the new balance is shown, which resets balance-after to the new balance.
 */
package com.garvorio.merchant.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvorio.merchant.LoLoFragment;
import com.garvorio.merchant.R;
import com.garvorio.merchant.activity.handler.DashBoardHandler;
import com.garvorio.merchant.data.output.TokenBalanceResult;
import com.garvorio.merchant.data.output.TransferLoyaltyTokenResult;
import com.utils.base.Task;
import com.utils.util.Util;
import com.utils.validator.Validator;
import com.utils.view.edittext.EditText;
import com.utils.view.textview.TextView;

/**
 * Moves loyalty tokens from the shop to a customer. The balance after the transfer follows the
 * typed amount; the server's new balance replaces the current one on success.
 */
public class TransferLoyaltyTokenFragment extends LoLoFragment implements View.OnClickListener {
    private static final String TAG = "TransferLoyaltyTokenFragment";

    /**
     * Set in onAttach and cleared in onDetach; populateData and doTransferLoyaltyToken use it
     * without a check, so they run only while the fragment is attached.
     */
    private DashBoardHandler dashBoardHandler;
    private TextView textViewCurrentBalance;
    private TextView textViewBalanceAfterTransfer;
    private EditText editTextAmount;
    private EditText editTextCustomerCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_loyalty_token, container, false);
        setHasOptionsMenu(true);
        // retainInstance
        setRetainInstance(true);

        textViewCurrentBalance = view.findViewById(R.id.transferLoyaltyToken_textView_currentBalance);
        textViewBalanceAfterTransfer = view.findViewById(R.id.transferLoyaltyToken_textView_balanceAfterTransfer);
        editTextAmount = view.findViewById(R.id.transferLoyaltyToken_editText_amount);
        editTextAmount.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after each edit, including the programmatic clear on a successful transfer, so
            // the balance-after text always follows the amount field.
            public void afterTextChanged(Editable s) {
                showBalanceAfterTransfer();
            }
        });
        editTextCustomerCode = view.findViewById(R.id.transferLoyaltyToken_editText_customerCode);
        // "LOLO" is a prefilled value, as on Scan; submitting it unchanged counts as no input.
        editTextCustomerCode.setText("LOLO");
        view.findViewById(R.id.transferLoyaltyToken_button_transfer).setOnClickListener(this);

        // Called last, once every view is bound, because the result callback writes to the balance
        // views; the Android lifecycle runs onAttach before onCreateView, so the handler is set by
        // now.
        populateData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement DashBoardHandler; any other host makes this cast throw
        // ClassCastException.
        this.dashBoardHandler = (DashBoardHandler) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.dashBoardHandler = null;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transferLoyaltyToken_button_transfer:
                doTransferLoyaltyToken();
                break;
        }
    }

    private void populateData() {
        dashBoardHandler.doGetMyTokenBalance(new Task<TokenBalanceResult>() {
            public void onSuccess(TokenBalanceResult result) {
                setCurrentBalance(String.valueOf(result.getCurrentTokenBalance()));
            }

            public void onError(String message) {
            }
        });
    }

    /**
     * Writes the balance and then recomputes balance-after, so the two texts never disagree.
     */
    private void setCurrentBalance(String balance) {
        textViewCurrentBalance.setText(balance);
        showBalanceAfterTransfer();
    }

    /**
     * Current balance less the typed amount; an empty amount counts as 0.
     */
    private void showBalanceAfterTransfer() {
        String current = textViewCurrentBalance.getText().toString();
        String amount = editTextAmount.getText().toString();
        // While the current balance is still empty (before the balance call returns) nothing is
        // computed and balance-after keeps its layout text. Example: current "500" and amount
        // "120" give "380"; amount "600" gives "-100", since nothing caps the result at zero.
        if (Validator.isValid(current)) {
            textViewBalanceAfterTransfer.setText(String.valueOf(Long.parseLong(current)
                    - (Validator.isValid(amount) ? Long.parseLong(amount) : 0)));
        }
    }

    private void doTransferLoyaltyToken() {
        // The keyboard is hidden before the call so it does not cover the progress or result the
        // handler shows.
        Util.hideSoftKeyboard(getContext(), editTextAmount);
        // Sends the texts exactly as displayed: current balance, amount, balance-after and the
        // customer code, which may still be the prefilled value.
        dashBoardHandler.doTransferLoyaltyToken(textViewCurrentBalance.getText().toString(),
                editTextAmount.getText().toString(), textViewBalanceAfterTransfer.getText().toString(),
                editTextCustomerCode.getText().toString(), new Task<TransferLoyaltyTokenResult>() {
                    public void onSuccess(TransferLoyaltyTokenResult result) {
                        // The amount is cleared before the balance is set: the clear recomputes
                        // balance-after from the old balance, then setCurrentBalance recomputes it
                        // from the new one with amount 0, so both texts end equal. Example: new
                        // balance "380" shows current 380 and after 380.
                        editTextAmount.setText("");
                        setCurrentBalance(result.getNewBalance());
                    }

                    public void onError(String message) {
                    }
                });
    }
}
