/*
 * Transfer result read by Gson: a single NewBalance string plus whatever RestBasedOutput holds.
 * DashBoardHandler.doTransferLoyaltyToken delivers it through its Task.
 */
package com.garvorio.merchant.data.output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garvorio.merchant.data.base.RestBasedOutput;

public class TransferLoyaltyTokenResult extends RestBasedOutput {

    @SerializedName("NewBalance")
    @Expose
    private String newBalance;

    public String getNewBalance() {
        return newBalance;
    }

    public void setNewBalance(String newBalance) {
        this.newBalance = newBalance;
    }
}
