package com.utils.validator;

import android.util.Patterns;

public class Validator {
    /**
     * For String-typed arguments overload resolution picks the String version, so this one only
     * checks for null.
     */
    public static boolean isValid(final Object object) {
        return object != null;
    }

    /**
     * A text is valid when it holds more than white space.
     */
    public static boolean isValid(final String text) {
        return text != null && !text.trim().isEmpty();
    }

    public static boolean isValidEmail(final String email) {
        return isValid(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}
