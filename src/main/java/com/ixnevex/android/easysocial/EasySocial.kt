/*
 * Keeps the share and sign-in requests of the latest with call in one singleton so the host
 * activity's results can reach them. with builds the platform SDK handle from the config, wraps it
 * in a share request and an auth request, and stores both; for WeChat it also puts them in
 * WxCallbackHandler's shared fields. onActivityResult offers a result to the auth request first,
 * then to the share request, and release drops all of them.
 */
package com.ixnevex.android.easysocial

import android.app.Activity
import android.content.Intent
import com.ixnevex.android.easysocial.base.IPlatformParam
import com.ixnevex.android.easysocial.base.RequestAuth
import com.ixnevex.android.easysocial.base.RequestShare
import com.ixnevex.android.easysocial.qq.QQConfig
import com.ixnevex.android.easysocial.qq.QQRequestAuth
import com.ixnevex.android.easysocial.qq.QQRequestShare
import com.ixnevex.android.easysocial.utils.EasyUtils
import com.ixnevex.android.easysocial.wechat.WxCallbackHandler
import com.ixnevex.android.easysocial.wechat.WxConfig
import com.ixnevex.android.easysocial.wechat.WxRequestAuth
import com.ixnevex.android.easysocial.wechat.WxRequestShare
import com.ixnevex.android.easysocial.weibo.WbAPI
import com.ixnevex.android.easysocial.weibo.WbConfig
import com.ixnevex.android.easysocial.weibo.WbRequestAuth
import com.ixnevex.android.easysocial.weibo.WbRequestShare
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent

/**
 * Entry of the social library: `EasySocial.with(activity, config).shareRequest` shares to the
 * platform of [IPlatformParam] and `.authRequest` signs in there; the host activity forwards its
 * results and releases it when done.
 */
class EasySocial private constructor() {
    /**
     * Replaced by each with call, so only the latest platform's requests receive results.
     */
    private var current: RequestShare<*>? = null
    private var currentAuth: RequestAuth<*>? = null

    /** One platform's requests. */
    class Social internal constructor(val shareRequest: RequestShare<*>, val authRequest: RequestAuth<*>)

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        /**
         * Only QQ and Weibo sign-ins take activity results here; a WeChat auth falls to else and
         * counts as unhandled.
         */
        val handled = when (val auth = currentAuth) {
            is QQRequestAuth -> auth.onActivityResult(requestCode, resultCode, data)
            is WbRequestAuth -> auth.onActivityResult(requestCode, resultCode, data)
            else -> false
        }
        /**
         * A result the auth request used stops here, so the share request never sees a sign-in's
         * result.
         */
        if (handled) return
        /**
         * WbRequestShare gets only the data, with no request code check at this point.
         */
        when (val request = current) {
            is QQRequestShare -> request.onActivityResult(requestCode, resultCode, data)
            is WbRequestShare -> request.onActivityResult(data)
            else -> {}
        }
    }

    /**
     * Only the share request gets a release call; the auth request and WeChat's handler fields are
     * just set to null.
     */
    fun release(activity: Activity) {
        current?.release(activity)
        current = null
        currentAuth = null
        // Without this, WxCallbackHandler would still hold the released requests after current is
        // cleared.
        WxCallbackHandler.shareRequest = null
        WxCallbackHandler.authRequest = null
    }

    companion object {
        @JvmField
        val instance = EasySocial()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun with(activity: Activity, param: IPlatformParam): Social {
            val social = when (param) {
                is WxConfig -> {
                    val api = WXAPIFactory.createWXAPI(activity, param.appId, true)
                    api.registerApp(param.appId)
                    WxCallbackHandler.appId = param.appId
                    Social(
                        WxRequestShare(api).also { WxCallbackHandler.shareRequest = it },
                        WxRequestAuth(api, param).also { WxCallbackHandler.authRequest = it }
                    )
                }
                is QQConfig -> {
                    // The Tencent handle is given the application context rather than the
                    // activity.
                    val tencent = Tencent.createInstance(param.appId, activity.applicationContext, EasyUtils.getAuthorities(activity))
                    Social(QQRequestShare(tencent), QQRequestAuth(tencent))
                }
                is WbConfig -> WbAPI.getApi(activity, param).let { Social(WbRequestShare(it), WbRequestAuth(it)) }
                else -> throw IllegalArgumentException("unknown platform ${param.javaClass.name}")
            }
            instance.current = social.shareRequest
            instance.currentAuth = social.authRequest
            return social
        }
    }
}
