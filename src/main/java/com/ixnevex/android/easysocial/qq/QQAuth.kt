package com.ixnevex.android.easysocial.qq

import com.ixnevex.android.easysocial.base.IAuth

/** QQ's sign-in answer. */
class QQAuth(override val accessToken: String, override val openId: String, val expiresIn: Long) : IAuth
