/*
 * Keeps one Weibo API object for the process. getApi creates and registers it on the first call
 * and returns that same object afterwards. Callbacks given to setInitCallback before registration
 * succeeds wait in a list and run when it does; later callbacks run at once.
 */
package com.ixnevex.android.easysocial.weibo

import android.content.Context
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory

/** The Weibo SDK, registered once; shares wait for [initSucceed] through [setInitCallback]. */
object WbAPI {
    var initSucceed = false
        private set
    private var api: IWBAPI? = null
    private val callbacks = ArrayList<() -> Unit>()

    fun getApi(context: Context, config: WbConfig): IWBAPI {
        api?.let { return it }
        val created = WBAPIFactory.createWBAPI(context.applicationContext)
        api = created
        // When registration fails, initSucceed stays false and queued callbacks keep waiting;
        // later getApi calls return the cached object without registering again.
        if (created.registerApp(context.applicationContext, config.appKey)) {
            initSucceed = true
            callbacks.forEach { it() }
            callbacks.clear()
        }
        return created
    }

    fun setInitCallback(callback: () -> Unit) {
        if (initSucceed) callback() else callbacks.add(callback)
    }
}
