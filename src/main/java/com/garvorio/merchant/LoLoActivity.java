/*
 * Base activity that sends the merchant REST requests and reports each outcome to a
 * caller-supplied Task. Each call* method checks its arguments, toasting and returning early on a
 * bad one. It then shows the progress bar, builds an input object from its arguments and the ids
 * kept in PreferenceFactory, and posts it to a named endpoint under BuildConfig.URL_BASE. Every
 * response callback dismisses the progress bar and hands the unwrapped result to validateResult,
 * which picks exactly one of onSuccess or onError. updateFragment also records the fragment being
 * shown in currentFragment so subclasses can react to it.
 */
package com.garvorio.merchant;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvorio.merchant.data.base.RestBasedErrorDetail;
import com.garvorio.merchant.data.base.RestBasedOutput;
import com.garvorio.merchant.data.input.MyTransactionInput;
import com.garvorio.merchant.data.input.SaleTransactionInput;
import com.garvorio.merchant.data.input.SignInInput;
import com.garvorio.merchant.data.input.TokenBalanceInput;
import com.garvorio.merchant.data.input.TransferLoyaltyTokenInput;
import com.garvorio.merchant.data.output.MyTransactionOutput;
import com.garvorio.merchant.data.output.MyTransactionResult;
import com.garvorio.merchant.data.output.SaleTransactionOutput;
import com.garvorio.merchant.data.output.SaleTransactionResult;
import com.garvorio.merchant.data.output.SignInOutput;
import com.garvorio.merchant.data.output.SignInResult;
import com.garvorio.merchant.data.output.TokenBalanceOutput;
import com.garvorio.merchant.data.output.TokenBalanceResult;
import com.garvorio.merchant.data.output.TransferLoyaltyTokenOutput;
import com.garvorio.merchant.data.output.TransferLoyaltyTokenResult;
import com.utils.base.AppBaseActivity;
import com.utils.base.AppBaseFragment;
import com.utils.base.Task;
import com.utils.helper.preference.PreferenceFactory;
import com.utils.helper.toast.ToastFactory;
import com.utils.rest.RestHelper;
import com.utils.validator.Validator;

public class LoLoActivity extends AppBaseActivity implements LoLoConstants, RestHandler {
    private static final String TAG = "LoLoActivity";

    /**
     * Last fragment passed to updateFragment, and null until the first switch; subclasses read it
     * to decide back-button and toolbar behaviour.
     */
    protected Fragment currentFragment = null;

    // The tag is not used; fragments are looked up by class.
    @SuppressWarnings("unchecked")
    public <T extends AppBaseFragment> T getFragment(final String tag, final Class<T> clazz) {
        // Unchecked cast of whatever the base lookup returns for clazz, so the compiler cannot
        // confirm that it matches T.
        return (T) super.getFragment(clazz);
    }

    public void updateFragment(@IdRes final int idRes, final Fragment fragment, final boolean addToBackStack) {
        // Set before the swap so the field already names the new fragment when code run after
        // updateFragmentView reads it, such as a subclass adjusting its toolbar.
        currentFragment = fragment;
        super.updateFragmentView(idRes, fragment, addToBackStack);
    }

    @Override
    public void init() {

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Initialised before super.onCreate so that subclasses, which call super.onCreate first
        // and then use PreferenceFactory.getInstance(), find it ready.
        PreferenceFactory.init(getApplicationContext(), getPackageName());
        super.onCreate(savedInstanceState);
    }

    public void showToast(final String msg) {
        // Inflated with no parent because the view is handed to the toast rather than attached to
        // a layout.
        final View view = LayoutInflater.from(this).inflate(R.layout.view_app_toast, null, false);
        ((TextView) view.findViewById(R.id.app_toast_textView)).setText(msg);
        final ToastFactory toastFactory = getToastFactory();
        // Custom-view mode is switched on before the view is set each time, so every toast from
        // here uses the app_toast layout.
        toastFactory.setCustomView(true);
        toastFactory.setView(view);
        toastFactory.toast(msg);
    }

    @Override
    public void callSignIn(final String email, final String password, @NonNull final Task<SignInResult> task) {
        // Checks run in order and stop at the first failure with a toast, and the progress bar is
        // shown only after all of them pass, so an early return never leaves it on screen; for
        // example, an email failing Validator.isValid toasts "Enter email" and never reaches the
        // format check.
        if (!Validator.isValid(email)) {
            showToast("Enter email");
            return;
        }

        if (!Validator.isValidEmail(email)) {
            showToast("Enter valid email");
            return;
        }

        if (!Validator.isValid(password)) {
            showToast("Enter password");
            return;
        }

        showProgressBar();

        final SignInInput signInInput = new SignInInput();
        signInInput.setEmail(email);
        signInInput.setPassword(password);

        // The callback dismisses the progress bar first, so it clears for success, server error
        // and bad response alike; a rejected output becomes a null result, which validateResult
        // turns into "Invalid response".
        new RestHelper(BuildConfig.URL_BASE).sendPost("BusinessMemberVerification", signInInput, SignInOutput.class, output -> {
            dismissProgressBar();

            final SignInResult signInResult = Validator.isValid(output) ? output.getResult() : null;
            validateResult(signInResult, task);
        });
    }

    @Override
    public void callTokenBalance(@NonNull final Task<TokenBalanceResult> task) {
        showProgressBar();

        final TokenBalanceInput tokenBalanceInput = new TokenBalanceInput();
        // Both ids are kept as strings and parsed here, so Integer.parseInt throws
        // NumberFormatException unless each stored value is a numeric string; this call therefore
        // assumes a completed sign-in.
        tokenBalanceInput.setRetailerId(Integer.parseInt(PreferenceFactory.getInstance().getString(PREF_RETAILER_ID)));
        tokenBalanceInput.setAccountId(Integer.parseInt(PreferenceFactory.getInstance().getString(PREF_ACCOUNT_ID)));

        new RestHelper(BuildConfig.URL_BASE).sendPost("RetailerBalance", tokenBalanceInput, TokenBalanceOutput.class, output -> {
            dismissProgressBar();
            final TokenBalanceResult tokenBalanceResult = Validator.isValid(output) ? output.getResult() : null;
            validateResult(tokenBalanceResult, task);
        });
    }

    @Override
    public void callSaleTransaction(final String merchantQRCode, final Double saleTotal, @NonNull final Task<SaleTransactionResult> task) {
        if (!Validator.isValid(merchantQRCode)) {
            showToast("Enter QR code");
            return;
        }

        showProgressBar();

        final SaleTransactionInput saleTransactionInput = new SaleTransactionInput();
        // The account id field is filled from the retailer id preference, and the sale total is
        // forwarded as given.
        saleTransactionInput.setAccountId(Integer.parseInt(PreferenceFactory.getInstance().getString(PREF_RETAILER_ID)));
        saleTransactionInput.setRetailerQRCode(merchantQRCode);
        saleTransactionInput.setSaleTotal(saleTotal);

        new RestHelper(BuildConfig.URL_BASE).sendPost("MerchantAppSaleTransaction", saleTransactionInput, SaleTransactionOutput.class, output -> {
            dismissProgressBar();

            final SaleTransactionResult saleTransactionResult = Validator.isValid(output) ? output.getResult() : null;
            validateResult(saleTransactionResult, task);
        });
    }

    @Override
    public void callMyTransaction(final String fromDate, final String toDate, @NonNull final Task<MyTransactionResult> task) {
        showProgressBar();

        final MyTransactionInput myTransactionInput = new MyTransactionInput();
        // Merchant and account ids come from the two preference keys, and the date strings are
        // passed through in whatever format the caller supplies.
        myTransactionInput.setMerchantId(Integer.parseInt(PreferenceFactory.getInstance().getString(PREF_RETAILER_ID)));
        myTransactionInput.setAccountId(Integer.parseInt(PreferenceFactory.getInstance().getString(PREF_ACCOUNT_ID)));
        myTransactionInput.setFromDate(fromDate);
        myTransactionInput.setToDate(toDate);

        new RestHelper(BuildConfig.URL_BASE).sendPost("MerchantAppTransactionHistory", myTransactionInput, MyTransactionOutput.class, output -> {
            dismissProgressBar();

            final MyTransactionResult myTransactionResult = Validator.isValid(output) ? output.getResult() : null;
            validateResult(myTransactionResult, task);
        });
    }

    @Override
    public void callTransferLoyaltyToken(final String currentBalance, final String transferAmount,
                                         final String balanceAfterTransfer, final String toAccountId,
                                         @NonNull final Task<TransferLoyaltyTokenResult> task) {
        // Rejects a value failing Validator.isValid as well as the exact string "LOLO", with the
        // same toast for both.
        if (!Validator.isValid(toAccountId) || toAccountId.equals("LOLO")) {
            showToast("Enter customer unique code");
            return;
        }

        showProgressBar();

        final TransferLoyaltyTokenInput transferLoyaltyTokenInput = new TransferLoyaltyTokenInput();
        // Here the ids and amounts are sent as strings without parsing, so no
        // NumberFormatException can arise, and the balances are forwarded exactly as the caller
        // computed them.
        transferLoyaltyTokenInput.setRetailerId(PreferenceFactory.getInstance().getString(PREF_RETAILER_ID));
        transferLoyaltyTokenInput.setCurrentBalance(currentBalance);
        transferLoyaltyTokenInput.setTransferAmount(transferAmount);
        transferLoyaltyTokenInput.setBalanceAfterTransfer(balanceAfterTransfer);
        transferLoyaltyTokenInput.setToAccountID(toAccountId);

        new RestHelper(BuildConfig.URL_BASE).sendPost("MerchantTransferLT", transferLoyaltyTokenInput, TransferLoyaltyTokenOutput.class, output -> {
            dismissProgressBar();

            final TransferLoyaltyTokenResult transferLoyaltyTokenResult = Validator.isValid(output) ? output.getResult() : null;
            validateResult(transferLoyaltyTokenResult, task);
        });
    }

    /**
     * Maps a response to exactly one Task callback. A null result gives onError("Invalid
     * response"). A missing error detail, or one with code 0, gives onSuccess. Code 5 with an
     * empty message gives onError("No error message"). The raw Task type lets this one method
     * serve every result class, each of which is passed in as a RestBasedOutput.
     */
    private void validateResult(final RestBasedOutput restBasedOutput, final Task task) {
        if (Validator.isValid(restBasedOutput)) {
            final RestBasedErrorDetail restBasedErrorDetail = restBasedOutput.getErrorDetail();
            if (Validator.isValid(restBasedErrorDetail)) {
                final String errorMessage = restBasedErrorDetail.getErrorMessage();
                // Any nonzero code counts as failure, including negative ones.
                if (restBasedErrorDetail.getErrorCode() != 0) {
                    task.onError(!Validator.isValid(errorMessage) ? "No error message" : errorMessage);

                } else {
                    task.onSuccess(restBasedOutput);
                }
            } else {
                task.onSuccess(restBasedOutput);
            }
        } else {
            task.onError("Invalid response");
        }
    }
}
