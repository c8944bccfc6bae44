package com.ixnevex.fc.android.elive.ws

import android.util.Base64

object Base64Helper {
    /** UTF-8 text as Base64 without line breaks; null gives "". */
    fun encode2String(text: String?): String =
        Base64.encodeToString((text ?: "").toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
