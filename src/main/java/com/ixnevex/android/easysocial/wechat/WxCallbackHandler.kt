/*
 * Routes WeChat's answers to the pending sign-in or share request. createWXAPI builds the SDK
 * object for the entry activity and feeds it the intent that started that activity; handleIntent
 * gives an intent to the SDK, which calls back the given handler. onResp hands a SendAuth answer
 * to authRequest and any other answer to shareRequest. appId and both pending requests are shared
 * state set from within the module, and appId must be set before createWXAPI.
 */
package com.ixnevex.android.easysocial.wechat

import android.app.Activity
import android.content.Intent
import com.ixnevex.android.easysocial.utils.Debugger
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Takes WeChat's answers (delivered to the app's WXEntryActivity) to the pending request. */
object WxCallbackHandler {
    internal var appId: String? = null
    internal var shareRequest: WxRequestShare? = null
    internal var authRequest: WxRequestAuth? = null

    /** The API for the entry [activity]; the answer that started it goes to [handler] at once. */
    fun createWXAPI(activity: Activity, handler: IWXAPIEventHandler): IWXAPI {
        // The true flag asks the SDK to check the app's signature; appId is read here, so it must
        // already be set.
        val api = WXAPIFactory.createWXAPI(activity, appId, true)
        handleIntent(api, activity.intent, handler)
        return api
    }

    fun handleIntent(api: IWXAPI, intent: Intent?, handler: IWXAPIEventHandler) {
        try {
            // Exceptions from the SDK are logged and swallowed, so an unreadable intent delivers
            // no answer but does not crash the activity.
            api.handleIntent(intent, handler)
        } catch (e: Exception) {
            Debugger.e("WxCallbackHandler, handleIntent failed: $e")
        }
    }

    fun onReq(req: BaseReq?) {
        Debugger.d("WxCallbackHandler, onReq ${req?.type}")
    }

    fun onResp(resp: BaseResp) {
        Debugger.d("WxCallbackHandler, onResp type=${resp.type} code=${resp.errCode}")
        // Either pending request may be null; then the answer is only logged.
        if (resp is SendAuth.Resp) authRequest?.handleAuthResp(resp)
        else shareRequest?.handleShareResp(resp)
    }
}
