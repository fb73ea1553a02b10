/*
 * Request body for a token transfer: the retailer, the balance before and after, the amount and
 * the receiving account. Each field is set separately, and Gson writes only the @Expose fields
 * under their annotated keys.
 */
package com.garvorio.merchant.data.input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garvorio.merchant.data.base.RestBasedInput;

/**
 * All values travel as text, as the transfer screen shows them.
 */
public class TransferLoyaltyTokenInput extends RestBasedInput {
    @Expose
    @SerializedName("RetailerId")
    private String retailerId;
    @Expose
    @SerializedName("CurrentBalance")
    private String currentBalance;
    @Expose
    @SerializedName("TransferAmount")
    private String transferAmount;
    @Expose
    @SerializedName("BalanceAfterTransfer")
    private String balanceAfterTransfer;
    /**
     * The JSON key is spelled "ToAccountID", unlike the "AccountId" key of the other requests; a
     * field left null is left out of the body, because the shared Gson does not serialize nulls.
     */
    @Expose
    @SerializedName("ToAccountID")
    private String toAccountID;

    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }

    public void setTransferAmount(String transferAmount) {
        this.transferAmount = transferAmount;
    }

    public void setBalanceAfterTransfer(String balanceAfterTransfer) {
        this.balanceAfterTransfer = balanceAfterTransfer;
    }

    public void setToAccountID(String toAccountID) {
        this.toAccountID = toAccountID;
    }
}
