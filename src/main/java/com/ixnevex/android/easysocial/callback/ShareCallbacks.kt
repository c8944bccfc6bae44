/*
 * The three outcomes of a share, each a single-method interface so Kotlin lambdas fit; every one
 * names the Scene the share went to, and an error also carries a message.
 */
package com.ixnevex.android.easysocial.callback

import com.ixnevex.android.easysocial.base.Scene

fun interface ShareSucceedCallback {
    fun onSucceed(scene: Scene)
}

fun interface ShareCancelCallback {
    fun onCancel(scene: Scene)
}

fun interface ShareErrorCallback {
    fun onError(scene: Scene, info: String)
}
