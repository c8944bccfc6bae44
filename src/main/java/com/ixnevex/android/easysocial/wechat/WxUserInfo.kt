package com.ixnevex.android.easysocial.wechat

/** WeChat's profile of the signed-in user (sns/userinfo). */
class WxUserInfo(
    val openId: String,
    val nickname: String?,
    val headImgUrl: String?,
    val sex: Int,
    val unionId: String?
)
