package com.ixnevex.smf.platform.utils

/**
 * Lower-case hex text for byte arrays, as the SMF services send their encrypted bodies.
 */
object Hex {

    @JvmStatic
    fun encode(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun decode(hex: String): ByteArray =
        ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
