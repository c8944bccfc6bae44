package com.ixnevex.fc.android.sdk.core.network

/** The server's reply envelope: code 200 is success, [data] the payload; [show_msg] a text to show the user. */
class TResp<T>(val code: Int, val msg: String?, val data: T?, val show_msg: String? = null)

/** A reply that was not a success (code != 200), or had no data (code 0). */
class DataException(val code: Int, val msg: String?) : Exception(msg) {
    val errorCode: Int get() = code
}
