/*
 * Contract for the five merchant REST calls, each reporting through a Task whose onSuccess
 * receives the typed result and whose onError receives a message. In LoLoActivity's
 * implementation, arguments that fail its checks end in a toast with no callback at all, so
 * callers must not rely on the task firing in that case. Every request that completes calls the
 * task, hence NonNull.
 */
package com.garvorio.merchant;

import android.support.annotation.NonNull;

import com.garvorio.merchant.data.output.MyTransactionResult;
import com.garvorio.merchant.data.output.SaleTransactionResult;
import com.garvorio.merchant.data.output.SignInResult;
import com.garvorio.merchant.data.output.TokenBalanceResult;
import com.garvorio.merchant.data.output.TransferLoyaltyTokenResult;
import com.utils.base.Task;

public interface RestHandler {
    void callSignIn(final String email, final String password,
                    @NonNull final Task<SignInResult> signInResultTask);

    void callTokenBalance(@NonNull final Task<TokenBalanceResult> tokenBalanceResultTask);

    void callSaleTransaction(final String merchantQRCode,
                             final Double amount,
                             @NonNull final Task<SaleTransactionResult> saleTransactionResultTask);

    void callMyTransaction(final String fromDate, final String toDate,
                           @NonNull final Task<MyTransactionResult> myTransactionResultTask);

    void callTransferLoyaltyToken(final String currentBalance,
                                  final String transferAmount,
                                  final String balanceAfterTransfer,
                                  final String toAccountId,
                                  @NonNull final Task<TransferLoyaltyTokenResult> transferLoyaltyTokenResultTask);
}
