package com.ixnevex.fc.usercenter.repo

/** A WeChat mini program target as written after "wx:" in an item's androidUrl. */
data class WXAppResp(var userName: String? = null, var path: String? = null, var type: Int? = null)
