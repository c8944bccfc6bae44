package com.ixnevex.android.easysocial.wechat

import com.ixnevex.android.easysocial.base.IAuth

/** WeChat's authorization; [code] alone when only the auth code was asked for. */
class WxAuth(
    val accessToken: String,
    val expiresIn: Long?,
    val refreshToken: String,
    override val openId: String,
    val unionId: String?
) : IAuth {
    var code: String? = null
}
