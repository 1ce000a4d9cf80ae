package com.taptap.sonata;

import android.util.Log;

/**
 * Stand-in for the Sonata ad SDK's logger (not served): a log line at the given level of detail.
 */
public class Logger {

    private static final String TAG = "Sonata";

    public static void d(String message, int level) {
        Log.d(TAG, message);
    }

    public static void i(String message, int level) {
        Log.i(TAG, message);
    }

    public static void w(String message, int level) {
        Log.w(TAG, message);
    }
}
