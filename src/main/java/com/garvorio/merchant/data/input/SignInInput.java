/*
 * Request body for signing in: the email and password, which Gson writes under the "Email" and
 * "Password" keys.
 */
package com.garvorio.merchant.data.input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garvorio.merchant.data.base.RestBasedInput;

public class SignInInput extends RestBasedInput {
    @Expose
    @SerializedName("Email")
    private String email;
    @Expose
    @SerializedName("Password")
    private String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
