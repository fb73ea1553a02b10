/*
 * Result of a retailer balance enquiry read by Gson, along with whatever RestBasedOutput holds. It
 * carries the current balance, the lifetime earned and redeemed token counts, the retailer id and
 * the QR code text, and reaches callers through DashBoardHandler.doGetMyTokenBalance.
 */
package com.garvorio.merchant.data.output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garvorio.merchant.data.base.RestBasedOutput;

public class TokenBalanceResult extends RestBasedOutput {

    /**
     * The three counts are separate fields; nothing here checks that current equals earned minus
     * redeemed.
     */
    @Expose
    @SerializedName("CurrentTokenBalance")
    private Integer currentTokenBalance;

    @Expose
    @SerializedName("TotalToken_earned")
    private Integer totalTokenEarned;

    @Expose
    @SerializedName("TotalToken_Redeemed")
    private Integer totalTokenRedeemed;

    @Expose
    @SerializedName("RetailerId")
    private Integer retailerId;

    /**
     * Holds the raw string from the response.
     */
    @Expose
    @SerializedName("QRCode")
    private String qrCode;

    public Integer getRetailerId() {
        return retailerId;
    }

    public void setRetailerId(Integer retailerId) {
        this.retailerId = retailerId;
    }

    public Integer getCurrentTokenBalance() {
        return currentTokenBalance;
    }

    public void setCurrentTokenBalance(Integer currentTokenBalance) {
        this.currentTokenBalance = currentTokenBalance;
    }

    public Integer getTotalTokenEarned() {
        return totalTokenEarned;
    }

    public void setTotalTokenEarned(Integer totalTokenEarned) {
        this.totalTokenEarned = totalTokenEarned;
    }

    public Integer getTotalTokenRedeemed() {
        return totalTokenRedeemed;
    }

    public void setTotalTokenRedeemed(Integer totalTokenRedeemed) {
        this.totalTokenRedeemed = totalTokenRedeemed;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
