/*
 * Thin wrappers over android.util.Log at debug, info and error levels.
 */
package com.pelnelix.ventures.devkit.utils;

import android.util.Log;

/**
 * Log lines of the in-house modules.
 */
public class LogUtils {

    /**
     * String.valueOf turns a null message into the text "null" before it reaches Log.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
