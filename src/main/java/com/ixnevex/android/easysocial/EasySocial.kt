package com.ixnevex.android.easysocial

import android.app.Activity
import android.content.Intent
import com.ixnevex.android.easysocial.base.IPlatformParam
import com.ixnevex.android.easysocial.base.RequestShare
import com.ixnevex.android.easysocial.qq.QQConfig
import com.ixnevex.android.easysocial.qq.QQRequestShare
import com.ixnevex.android.easysocial.utils.EasyUtils
import com.ixnevex.android.easysocial.wechat.WxCallbackHandler
import com.ixnevex.android.easysocial.wechat.WxConfig
import com.ixnevex.android.easysocial.wechat.WxRequestShare
import com.ixnevex.android.easysocial.weibo.WbAPI
import com.ixnevex.android.easysocial.weibo.WbConfig
import com.ixnevex.android.easysocial.weibo.WbRequestShare
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent

/**
 * Entry of the social library: `EasySocial.with(activity, config).shareRequest` shares to the
 * platform of [IPlatformParam]; the host activity forwards its results and releases it when done.
 */
class EasySocial private constructor() {
    private var current: RequestShare<*>? = null

    /** One platform's requests. */
    class Social internal constructor(val shareRequest: RequestShare<*>)

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        when (val request = current) {
            is QQRequestShare -> request.onActivityResult(requestCode, resultCode, data)
            is WbRequestShare -> request.onActivityResult(data)
            else -> {}
        }
    }

    fun release(activity: Activity) {
        current?.release(activity)
        current = null
        WxCallbackHandler.shareRequest = null
    }

    companion object {
        @JvmField
        val instance = EasySocial()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun with(activity: Activity, param: IPlatformParam): Social {
            val share: RequestShare<*> = when (param) {
                is WxConfig -> {
                    val api = WXAPIFactory.createWXAPI(activity, param.appId, true)
                    api.registerApp(param.appId)
                    WxCallbackHandler.appId = param.appId
                    WxRequestShare(api).also { WxCallbackHandler.shareRequest = it }
                }
                is QQConfig -> QQRequestShare(
                    Tencent.createInstance(param.appId, activity.applicationContext, EasyUtils.getAuthorities(activity))
                )
                is WbConfig -> WbRequestShare(WbAPI.getApi(activity, param))
                else -> throw IllegalArgumentException("unknown platform ${param.javaClass.name}")
            }
            instance.current = share
            return Social(share)
        }
    }
}
