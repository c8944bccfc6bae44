package com.ixnevex.fc.android.sdk.core.network

/** The server's reply envelope: code 200 is success, [data] the payload. */
class TResp<T>(val code: Int, val msg: String?, val data: T?)

/** A reply that was not a success (code != 200), or had no data (code 0). */
class DataException(val code: Int, val msg: String?) : Exception(msg)
