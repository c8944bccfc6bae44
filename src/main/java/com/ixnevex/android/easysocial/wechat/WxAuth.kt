package com.ixnevex.android.easysocial.wechat

import com.ixnevex.android.easysocial.base.IAuth

/** WeChat's sign-in: the token answer, or only the auth [code] when the app's server trades it. */
class WxAuth(
    override val accessToken: String,
    val refreshToken: String?,
    override val openId: String,
    val scope: String,
    val unionId: String?
) : IAuth {
    var code: String? = null
}
