package com.ixnevex.android.easysocial.weibo

import com.ixnevex.android.easysocial.base.IAuth

/** Weibo's sign-in answer; [openId] is the user's uid. */
class WbAuth(override val accessToken: String, override val openId: String, val refreshToken: String?) : IAuth
