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
