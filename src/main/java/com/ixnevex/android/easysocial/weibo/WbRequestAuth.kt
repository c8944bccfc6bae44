package com.ixnevex.android.easysocial.weibo

import android.app.Activity
import android.content.Intent
import com.ixnevex.android.easysocial.base.Platform
import com.ixnevex.android.easysocial.base.RequestAuth
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.openapi.IWBAPI

/** Signs in with Weibo; the answer comes back through the activity's result. */
class WbRequestAuth(private val wbApi: IWBAPI) : RequestAuth<WbAuth>() {
    private var inRequest = false

    override fun request(activity: Activity) {
        inRequest = true
        wbApi.authorize(activity, object : WbAuthListener {
            override fun onComplete(token: Oauth2AccessToken) {
                succeedCallback?.onSucceed(Platform.WEIBO_SDK, WbAuth(token.accessToken, token.uid, token.expiresTime))
            }

            override fun onError(error: UiError?) {
                errorCallback?.onError(Platform.WEIBO_SDK, "微博授权失败${error?.errorCode},${error?.errorMessage}")
            }

            override fun onCancel() {
                cancelCallback?.onCancel(Platform.WEIBO_SDK)
            }
        })
    }

    internal fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (!inRequest) return false
        inRequest = false
        wbApi.authorizeCallback(requestCode, resultCode, data)
        return true
    }
}
