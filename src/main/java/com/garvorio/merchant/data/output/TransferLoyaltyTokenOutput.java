/*
 * Envelope for the loyalty-token transfer response; its single key maps to a
 * TransferLoyaltyTokenResult, which is null if the key is absent.
 */
package com.garvorio.merchant.data.output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransferLoyaltyTokenOutput {

    @SerializedName("Merchant_TransferLTFriendResult")
    @Expose
    private TransferLoyaltyTokenResult result;

    public TransferLoyaltyTokenResult getResult() {
        return result;
    }

    public void setResult(TransferLoyaltyTokenResult result) {
        this.result = result;
    }
}
