/*
 * Result of a sale as Gson reads it, along with whatever RestBasedOutput holds. It carries the
 * tokens applied, bonus and earned tokens, the amount still to pay, the total, the new token
 * balance, the merchant and customer names and the promotion figure. DashBoardHandler.scanSuccess
 * takes this object together with the entered amount to build its screen. The numeric fields are
 * boxed, so a key missing from the response leaves null, not zero.
 */
package com.garvorio.merchant.data.output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garvorio.merchant.data.base.RestBasedOutput;

public class SaleTransactionResult extends RestBasedOutput {
    public Integer getTokenApplied() {
        return tokenApplied;
    }

    public void setTokenApplied(Integer tokenApplied) {
        this.tokenApplied = tokenApplied;
    }

    @Expose
    @SerializedName("Token_Applied")
    private Integer tokenApplied;
    @Expose
    @SerializedName("Bonus_Tokens")
    private Integer bonusTokens;
    /**
     * Kept as a String, not a number, so the value is shown or parsed exactly as received.
     */
    @Expose
    @SerializedName("Balance_ToPay")
    private String balanceToPay;
    /**
     * An Integer, while the sale total sent in SaleTransactionInput is a Double.
     */
    @Expose
    @SerializedName("Total")
    private Integer total;
    @Expose
    @SerializedName("Tokens_earned")
    private Integer tokensEarned;
    @Expose
    @SerializedName("NewToken_Balance")
    private Integer newTokenBalance;

    @Expose
    @SerializedName("MerchantName")
    private String merchantName;

    @Expose
    @SerializedName("CustomerName")
    private String customerName;

    /**
     * The JSON key says PromotionPercentage but the field is named promotion; it holds the raw
     * string, with no conversion to a number here.
     */
    @Expose
    @SerializedName("PromotionPercentage")
    private String promotion;

    public Integer getBonusTokens() {
        return bonusTokens;
    }

    public void setBonusTokens(Integer bonusTokens) {
        this.bonusTokens = bonusTokens;
    }

    public String getBalanceToPay() {
        return balanceToPay;
    }

    public void setBalanceToPay(String balanceToPay) {
        this.balanceToPay = balanceToPay;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getTokensEarned() {
        return tokensEarned;
    }

    public void setTokensEarned(Integer tokensEarned) {
        this.tokensEarned = tokensEarned;
    }

    public Integer getNewTokenBalance() {
        return newTokenBalance;
    }

    public void setNewTokenBalance(Integer newTokenBalance) {
        this.newTokenBalance = newTokenBalance;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }
}
