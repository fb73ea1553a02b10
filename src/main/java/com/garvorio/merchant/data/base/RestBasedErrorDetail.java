/*
 * Holds the error code and message that the merchant API sends back with a result, filled by Gson
 * from the "ErrorCode" and "ErrorMessage" keys.
 */
package com.garvorio.merchant.data.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RestBasedErrorDetail {
    @Expose
    @SerializedName("ErrorCode")
    private int errorCode;

    @Expose
    @SerializedName("ErrorMessage")
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
