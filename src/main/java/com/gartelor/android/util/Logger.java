/*
 * Thin wrappers over android.util.Log at info and error levels that write only while B_LOG_OPEN is
 * true. The one-argument forms always use the fixed tag "energy"; the two-argument forms use the
 * caller's tag.
 */
package com.gartelor.android.util;

import android.util.Log;

public class Logger {

    public static final String TAG = "energy";

    /**
     * Public and mutable at runtime; setting it to false silences all four methods at once.
     */
    public static boolean B_LOG_OPEN = true;

    public static void i(String logValue) {
        if (B_LOG_OPEN) {
            Log.i(TAG, logValue);
        }
    }

    public static void e(String logValue) {
        if (B_LOG_OPEN) {
            Log.e(TAG, logValue);
        }
    }

    public static void i(String tag, String logValue) {
        if (B_LOG_OPEN) {
            Log.i(tag, logValue);
        }
    }


    public static void e(String tag, String logValue) {
        if (B_LOG_OPEN) {
            Log.e(tag, logValue);
        }
    }
}
