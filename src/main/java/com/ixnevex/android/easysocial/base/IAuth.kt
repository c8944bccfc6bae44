package com.ixnevex.android.easysocial.base

/** A user's authorization on one platform. */
interface IAuth {
    val openId: String?
}
