/*
 * Forwards to android.util.Log at debug, info and error levels. The one-argument forms use the
 * shared tag MLog, while info has only the tagged form.
 */
package com.lltx.lib.sdk.tool;

import android.util.Log;

/**
 * Log wrappers; a null message is logged as "null".
 */
public class MLog {

    public static final String TAG = "MLog";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
