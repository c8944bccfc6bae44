package com.ixnevex.android.easysocial.wechat

import com.ixnevex.android.easysocial.base.IPlatformParam

/** The app's WeChat registration. */
class WxConfig @JvmOverloads constructor(
    val appId: String,
    val secretKey: String? = null,
    val scope: String = "snsapi_userinfo"
) : IPlatformParam
