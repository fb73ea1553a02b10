package com.garvorio.merchant.data.output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One transaction of the history: its yyyy-MM-dd date, the customer, the sale total and the tokens
 * applied.
 */
public class MyTransactionData {
    @Expose
    @SerializedName("TransactionDate")
    private String transactionDate;
    @Expose
    @SerializedName("CustomerName")
    private String customerName;
    /**
     * These values are boxed, so a field missing from the JSON stays null, not 0. Code that
     * formats them has to allow for null.
     */
    @Expose
    @SerializedName("SaleTotal")
    private Double saleTotal;
    /**
     * This JSON name has an underscore, unlike the others, and the annotation must match it
     * exactly.
     */
    @Expose
    @SerializedName("Token_Applied")
    private Integer tokenApplied;

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getCustomerName() {
        return customerName;
    }

    public Double getSaleTotal() {
        return saleTotal;
    }

    public Integer getTokenApplied() {
        return tokenApplied;
    }
}
