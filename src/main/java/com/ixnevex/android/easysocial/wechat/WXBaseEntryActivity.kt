/*
 * Base Activity for WeChat callbacks. onCreate builds the IWXAPI through WxCallbackHandler with
 * itself as event handler, and later intents go to WxCallbackHandler.handleIntent. Each request or
 * response is forwarded to WxCallbackHandler before finishDelay closes the screen, and subclasses
 * can override finishDelay to change when the activity finishes.
 */
package com.ixnevex.android.easysocial.wechat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixnevex.multipleapp.library.MultipleAppContextWrapper
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * 微信起始Activity，继承之后直接进行回调处理
 */
open class WXBaseEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var wxApi: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WxCallbackHandler.createWXAPI(this, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that getIntent returns the newest one rather than the one
        // that first created the activity.
        this.intent = intent
        WxCallbackHandler.handleIntent(wxApi, intent, this)
    }

    open fun finishDelay() {
        finish()
    }

    override fun onReq(req: BaseReq?) {
        WxCallbackHandler.onReq(req)
        finishDelay()
    }

    override fun onResp(resp: BaseResp) {
        WxCallbackHandler.onResp(resp)
        finishDelay()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(MultipleAppContextWrapper(newBase))
    }
}
