package com.garvorio.merchant.data.output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garvorio.merchant.data.base.RestBasedOutput;

import java.util.List;

/**
 * The merchant's transactions in the asked range; the list may be null or empty.
 */
public class MyTransactionResult extends RestBasedOutput {
    @Expose
    @SerializedName("Datas")
    private List<MyTransactionData> datas;

    /**
     * Returns the list as parsed. It is null when the JSON carries no Datas.
     */
    public List<MyTransactionData> getDatas() {
        return datas;
    }
}
