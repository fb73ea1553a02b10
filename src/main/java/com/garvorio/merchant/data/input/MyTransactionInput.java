/*
 * Request body for the transaction history: the merchant, the account and a date range. Gson
 * writes these four fields under the keys in their annotations when the request is posted.
 */
package com.garvorio.merchant.data.input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garvorio.merchant.data.base.RestBasedInput;

/**
 * The dates are yyyy-MM-dd texts; both ends of the range are included.
 */
public class MyTransactionInput extends RestBasedInput {
    /**
     * Integer rather than int, so an unset id stays null; the shared Gson instance in RestHelper
     * does not serialize nulls, so such a field is left out of the JSON.
     */
    @Expose
    @SerializedName("MerchantId")
    private Integer merchantId;
    @Expose
    @SerializedName("AccountId")
    private Integer accountId;
    @Expose
    @SerializedName("FromDate")
    private String fromDate;
    @Expose
    @SerializedName("ToDate")
    private String toDate;

    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
