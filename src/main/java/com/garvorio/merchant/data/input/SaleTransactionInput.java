/*
 * Request body for a sale. Gson writes the account id, the scanned retailer QR code and the sale
 * total under the JSON keys named in @SerializedName, along with whatever RestBasedInput adds.
 */
package com.garvorio.merchant.data.input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garvorio.merchant.data.base.RestBasedInput;

public class SaleTransactionInput extends RestBasedInput {
    /**
     * Boxed, so an unset id stays null, and default Gson leaves null fields out of the JSON.
     */
    @Expose
    @SerializedName("AccountId")
    private Integer AccountId;

    public Integer getAccountId() {
        return AccountId;
    }

    public void setAccountId(Integer accountId) {
        AccountId = accountId;
    }

    public String getRetailerQRCode() {
        return RetailerQRCode;
    }

    public void setRetailerQRCode(String retailerQRCode) {
        RetailerQRCode = retailerQRCode;
    }

    public Double getSaleTotal() {
        return SaleTotal;
    }

    public void setSaleTotal(Double saleTotal) {
        SaleTotal = saleTotal;
    }

    @Expose
    @SerializedName("RetailerQRCode")
    private String RetailerQRCode;
    /**
     * A Double, so a fractional amount such as 12.5 is sent as is.
     */
    @Expose
    @SerializedName("SaleTotal")
    private Double SaleTotal;
}
