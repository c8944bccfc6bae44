package com.ixnevex.android.easysocial.wechat

object WxConstants {
    /** A unique transaction id for one request, e.g. "webpage1700000000000". */
    @JvmStatic
    fun buildShareTransaction(type: String) = type + System.currentTimeMillis()
}
