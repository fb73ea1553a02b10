/*
 * Writes warnings to the Android log under the given tag.
 */
package com.utils.log;

import android.util.Log;

public class Logger {
    public static void logWarn(final String tag, final String message) {
        // String.valueOf lets a null message be logged as "null".
        Log.w(tag, String.valueOf(message));
    }
}
