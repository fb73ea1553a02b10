/*
 * Sign-in result: the retailer id on top of the error detail that every API result carries.
 */
package com.garvorio.merchant.data.output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garvorio.merchant.data.base.RestBasedOutput;

public class SignInResult extends RestBasedOutput {
    @Expose
    @SerializedName("RetailerId")
    private Integer retailerId;

    public Integer getRetailerId() {
        return retailerId;
    }
}
