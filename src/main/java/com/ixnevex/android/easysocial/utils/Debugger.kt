/*
 * Writes the library's debug and error messages to Logcat under a single tag, EasySocial.
 */
package com.ixnevex.android.easysocial.utils

import android.util.Log

object Debugger {
    private const val TAG = "EasySocial"

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
