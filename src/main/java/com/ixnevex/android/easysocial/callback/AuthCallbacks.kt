package com.ixnevex.android.easysocial.callback

import com.ixnevex.android.easysocial.base.IAuth
import com.ixnevex.android.easysocial.base.Platform

fun interface AuthSucceedCallback {
    fun onSucceed(platform: Platform, auth: IAuth)
}

fun interface AuthCancelCallback {
    fun onCancel(platform: Platform)
}

fun interface AuthErrorCallback {
    fun onError(platform: Platform, info: String?)
}

fun interface UserSucceedCallback<U> {
    fun onSucceed(platform: Platform, user: U)
}

/** The stored sign-in no longer works: the user must sign in again. */
fun interface AuthInvalidCallback {
    fun onAuthInvalid(platform: Platform)
}

/** The sign-in was renewed: store the new [auth]. */
fun interface AuthRefreshCallback {
    fun onAuthRefreshed(platform: Platform, auth: IAuth)
}
