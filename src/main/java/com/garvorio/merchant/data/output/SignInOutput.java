/*
 * Envelope for the sign-in response; Gson places the MemberVerificationResult object in a
 * SignInResult, which is null when absent.
 */
package com.garvorio.merchant.data.output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignInOutput {

    @Expose
    @SerializedName("MemberVerificationResult")
    private SignInResult result;

    public SignInResult getResult() {
        return result;
    }

    public void setResult(SignInResult result) {
        this.result = result;
    }
}
