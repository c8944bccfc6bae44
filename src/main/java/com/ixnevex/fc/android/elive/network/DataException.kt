package com.ixnevex.fc.android.elive.network

/** A live-service answer with a failure code: code, the message to show, and its data. */
class DataException(val code: Int, message: String, val data: Any?) : RuntimeException(message)
