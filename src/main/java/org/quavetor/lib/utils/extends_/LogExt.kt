/*
 * Debug and error logging under one shared tag.
 */
package org.quavetor.lib.utils.extends_

import android.util.Log

private const val TAG = "quavetor"

fun logd(message: String) {
    Log.d(TAG, message)
}

fun loge(message: String) {
    Log.e(TAG, message)
}
