package com.ixnevex.fc.android.elive

/**
 * The live module's settings. The chat socket's address and signing keys, and the recharge page, come from the
 * setting of the same name (a system property, e.g. -Delive.ws.url=...); unset, they are empty.
 */
object ELiveConstant {
    val WS_URL: String get() = System.getProperty("elive.ws.url", "")
    val WS_APP_KEY: String get() = System.getProperty("elive.ws.app_key", "")
    val WS_SECRET_KEY: String get() = System.getProperty("elive.ws.secret_key", "")
    val H5_RECHARGE: String get() = System.getProperty("elive.h5.recharge", "")
}
