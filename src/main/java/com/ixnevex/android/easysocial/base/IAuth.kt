package com.ixnevex.android.easysocial.base

/** A platform's sign-in answer (WxAuth, QQAuth, WbAuth). */
interface IAuth {
    val accessToken: String
    val openId: String
}
