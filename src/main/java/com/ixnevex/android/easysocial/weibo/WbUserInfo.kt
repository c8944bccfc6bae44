package com.ixnevex.android.easysocial.weibo

/** Weibo's profile of the signed-in user (users/show). */
class WbUserInfo(val id: String, val screenName: String?, val avatar: String?, val gender: String?)
