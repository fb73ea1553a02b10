/*
 * Request body for the shop's token balance: the retailer and account ids. An id left unset stays
 * null and is left out of the posted JSON.
 */
package com.garvorio.merchant.data.input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garvorio.merchant.data.base.RestBasedInput;

public class TokenBalanceInput extends RestBasedInput {
    @Expose
    @SerializedName("RetailerId")
    private Integer retailerId;
    @Expose
    @SerializedName("AccountId")
    private Integer accountId;

    public void setRetailerId(Integer retailerId) {
        this.retailerId = retailerId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }
}
