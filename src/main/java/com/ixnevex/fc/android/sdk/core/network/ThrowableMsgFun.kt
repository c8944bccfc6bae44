package com.ixnevex.fc.android.sdk.core.network

/** Plain-function form of [Throwable.getMsg]. */
fun getMsg(e: Throwable): String = e.getMsg()
