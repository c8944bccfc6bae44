package com.ixnevex.android.easysocial.qq

import com.ixnevex.android.easysocial.base.IAuth

/** QQ's authorization. */
class QQAuth(val accessToken: String, override val openId: String, val expiresIn: Long?) : IAuth
