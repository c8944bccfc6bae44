package com.ixnevex.smf.platform.utils

/** Bytes as lower-case hex text and back: the platform service's encrypted bodies travel as hex. */
object Hex {
    fun encode(bytes: ByteArray): String = com.ixnevex.fc.android.sdk.navi.utils.Hex.encode(bytes)!!

    fun decode(text: String): ByteArray = ByteArray(text.length / 2) { text.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
