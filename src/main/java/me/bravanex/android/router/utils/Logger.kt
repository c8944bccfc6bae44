/*
 * Sends debug, warning and error messages to the Android log under one tag.
 */
package me.bravanex.android.router.utils

import android.util.Log

object Logger {
    private const val TAG = "Router"
    fun d(msg: String) = Log.d(TAG, msg)
    fun w(msg: String) = Log.w(TAG, msg)
    fun e(msg: String) = Log.e(TAG, msg)
}
