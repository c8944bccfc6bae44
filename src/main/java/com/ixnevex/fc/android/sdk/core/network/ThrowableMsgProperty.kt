package com.ixnevex.fc.android.sdk.core.network

/** Property form of [getMsg]. */
val Throwable.msg: String get() = getMsg()
