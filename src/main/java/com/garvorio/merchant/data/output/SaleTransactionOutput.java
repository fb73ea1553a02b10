/*
 * Envelope for the sale response; Gson maps its one key into a SaleTransactionResult, which is
 * null when the key is missing.
 */
package com.garvorio.merchant.data.output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaleTransactionOutput{

    @Expose
    @SerializedName("MerchantSaleTransactionResult")
    private SaleTransactionResult result;

    public SaleTransactionResult getResult() {
        return result;
    }

    public void setResult(SaleTransactionResult result) {
        this.result = result;
    }
}
