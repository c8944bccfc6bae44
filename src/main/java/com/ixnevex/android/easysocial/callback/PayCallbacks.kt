package com.ixnevex.android.easysocial.callback

import com.ixnevex.android.easysocial.base.Platform

fun interface PaySucceedCallback {
    fun onSucceed(platform: Platform)
}

fun interface PayCancelCallback {
    fun onCancel(platform: Platform)
}

/** [unconfirmed]: the payment may still have gone through; ask the merchant's order list. */
fun interface PayErrorCallback {
    fun onError(platform: Platform, info: String, unconfirmed: Boolean)
}
