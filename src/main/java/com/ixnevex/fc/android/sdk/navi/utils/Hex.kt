package com.ixnevex.fc.android.sdk.navi.utils

object Hex {
    /** Lower-case hex of [bytes], null for null. */
    @JvmStatic
    fun encode(bytes: ByteArray?): String? = bytes?.joinToString("") { "%02x".format(it) }
}
