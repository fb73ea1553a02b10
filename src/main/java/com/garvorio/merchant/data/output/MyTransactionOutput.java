/*
 * Envelope that Gson fills from the transaction-history response; getResult is null when its key
 * is absent.
 */
package com.garvorio.merchant.data.output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyTransactionOutput {

    @Expose
    @SerializedName("MerchantApp_TransactionHistoryResult")
    private MyTransactionResult result;

    public MyTransactionResult getResult() {
        return result;
    }

    public void setResult(MyTransactionResult result) {
        this.result = result;
    }
}
