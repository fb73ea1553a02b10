/*
 * Envelope for the balance enquiry; Gson maps its single key into a TokenBalanceResult, which is
 * null if the key is missing.
 */
package com.garvorio.merchant.data.output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenBalanceOutput {

    @Expose
    @SerializedName("RetailerBalanceEnquiryResult")
    private TokenBalanceResult result;

    public TokenBalanceResult getResult() {
        return result;
    }

    public void setResult(TokenBalanceResult result) {
        this.result = result;
    }
}
