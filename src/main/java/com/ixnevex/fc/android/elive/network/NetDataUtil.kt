package com.ixnevex.fc.android.elive.network

import java.io.IOException

/** The text to show for a failed live request. */
object NetDataUtil {
    @JvmStatic
    fun getMessage(e: Throwable): String = when (e) {
        is DataException -> e.message ?: ""
        is IOException -> "网络异常，请检查网络"
        else -> e.message ?: "请求失败"
    }
}
