/*
 * Intent extra keys and the preference keys for the signed-in merchant's ids and email.
 */
package com.garvorio.merchant;

public interface LoLoConstants {
    String EXTRA_TITLE = "extraTitle";
    String EXTRA_URL = "extraUrl";

    String PREF_RETAILER_ID = "prefRetailerId";
    String PREF_ACCOUNT_ID = "prefAccountId";
    String PREF_EMAIL = "prefEmail";
}
