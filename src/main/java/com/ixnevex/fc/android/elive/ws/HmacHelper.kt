package com.ixnevex.fc.android.elive.ws

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

enum class HmacType(val algorithm: String) { HMACS_HA1("HmacSHA1") }

object HmacHelper {
    /** The HMAC of text under key, as lower-case hex. */
    fun encryptHmacToString(type: HmacType, text: String, key: String): String {
        if (key.isEmpty()) return "" // no key set: unsigned
        val mac = Mac.getInstance(type.algorithm)
        mac.init(SecretKeySpec(key.toByteArray(Charsets.UTF_8), type.algorithm))
        return mac.doFinal(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }
}
