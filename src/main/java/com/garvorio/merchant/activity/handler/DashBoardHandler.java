/*
 * Contract that a dashboard host implements. Its factory methods return each dashboard fragment,
 * and its network actions report their results through a Task callback. scanSuccess builds its
 * fragment from the entered amount and the SaleTransactionResult that doSaleTransaction delivers,
 * which links the sale call to the next screen. doSignIn and signOut take no callback.
 */
package com.garvorio.merchant.activity.handler;

import com.garvorio.merchant.RestHandler;
import com.garvorio.merchant.data.output.MyTransactionResult;
import com.garvorio.merchant.data.output.SaleTransactionResult;
import com.garvorio.merchant.data.output.TokenBalanceResult;
import com.garvorio.merchant.data.output.TransferLoyaltyTokenResult;
import com.garvorio.merchant.fragment.MyTransactionFragment;
import com.garvorio.merchant.fragment.ScanFragment;
import com.garvorio.merchant.fragment.ScanSuccessFragment;
import com.garvorio.merchant.fragment.SignInFragment;
import com.garvorio.merchant.fragment.TokenFragment;
import com.garvorio.merchant.fragment.TransferLoyaltyTokenFragment;
import com.utils.base.Task;

public interface DashBoardHandler extends RestHandler {
    SignInFragment signIn();

    TokenFragment token();

    ScanFragment scan();

    MyTransactionFragment myTransaction();

    ScanSuccessFragment scanSuccess(Double amount, SaleTransactionResult result);

    void signOut();

    TransferLoyaltyTokenFragment transferLoyaltyToken();

    /**
     * The retailer QR code and the amount are sent together; the result arrives only through the
     * task.
     */
    void doSaleTransaction(String retailerQRCode, Double amount, Task<SaleTransactionResult> task);

    /**
     * All three balance figures and the destination account id are passed as strings.
     */
    void doTransferLoyaltyToken(String currentBalance, String transferAmount, String balanceAfterTransfer, String toAccountId, Task<TransferLoyaltyTokenResult> task);

    void doSignIn(String email, String password);

    /**
     * The date range is passed as strings; no format is set here.
     */
    void doGetMyTransaction(String fromDate, String toDate, Task<MyTransactionResult> myTransactionResultTask);

    void doGetMyTokenBalance(Task<TokenBalanceResult> task);
}
