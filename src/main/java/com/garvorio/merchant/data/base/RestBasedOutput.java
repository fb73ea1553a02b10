package com.garvorio.merchant.data.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base of the merchant API results; the error detail is absent or has code 0 on success.
 */
public class RestBasedOutput {
    /**
     * Expose is required here, because the Gson in RestHelper skips fields without it.
     */
    @Expose
    @SerializedName("ErrorDetail")
    private RestBasedErrorDetail errorDetail;

    public RestBasedErrorDetail getErrorDetail() {
        return errorDetail;
    }
}
