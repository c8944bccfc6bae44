/*
 * Forwards messages to android.util.Log at error, debug and info level, but only while the shared
 * static flag is on. Turning the flag off through enable silences every method here at once for
 * the whole process. The numeric and boolean overloads of e convert the value with String.valueOf
 * and log it as the message.
 */
package com.ixnevex.fc.android.sdk.navi.update.utils;

import android.util.Log;

public final class LogUtil {

    /**
     * Starts as true, so logging works until enable(false) is called.
     */
    private static boolean enabled = true;

    public static void enable(boolean enable) {
        enabled = enable;
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }

    }

    public static void e(String tag, int value) {
        if (enabled) {
            Log.e(tag, String.valueOf(value));
        }

    }

    public static void e(String tag, float value) {
        if (enabled) {
            Log.e(tag, String.valueOf(value));
        }

    }

    /**
     * The boxed Long goes through String.valueOf(Object), so a null value is logged as the text
     * "null" rather than throwing.
     */
    public static void e(String tag, Long value) {
        if (enabled) {
            Log.e(tag, String.valueOf(value));
        }

    }

    public static void e(String tag, double value) {
        if (enabled) {
            Log.e(tag, String.valueOf(value));
        }

    }

    public static void e(String tag, boolean value) {
        if (enabled) {
            Log.e(tag, String.valueOf(value));
        }

    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }

    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }

    }
}
