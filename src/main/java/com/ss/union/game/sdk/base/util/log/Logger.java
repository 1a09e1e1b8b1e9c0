/*
 * Writes debug-level logcat lines, either under the fixed tag "LGSDK" or under a tag the caller
 * gives.
 */
package com.ss.union.game.sdk.base.util.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "LGSDK";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }
}
