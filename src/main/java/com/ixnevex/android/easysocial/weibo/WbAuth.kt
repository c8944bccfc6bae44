package com.ixnevex.android.easysocial.weibo

import com.ixnevex.android.easysocial.base.IAuth

/** Weibo's authorization; [openId] is the Weibo uid. */
class WbAuth(val accessToken: String, override val openId: String, val expiresIn: Long?) : IAuth
