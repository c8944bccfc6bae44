/*
 * Starts Weibo authorization from an activity and turns the SDK's listener calls into the shared
 * success, error and cancel callbacks. On success it builds a WbAuth from the token's access
 * token, uid and refresh token. request remembers the activity, and onActivityResult must then
 * pass the result back so the SDK can finish and call the listener.
 */
package com.ixnevex.android.easysocial.weibo

import android.app.Activity
import android.content.Intent
import com.ixnevex.android.easysocial.base.Platform
import com.ixnevex.android.easysocial.base.RequestAuth
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.openapi.IWBAPI

/** Weibo sign-in; Weibo's answer comes back through the activity's onActivityResult ([EasySocial.onActivityResult]). */
class WbRequestAuth(private val wbApi: IWBAPI) : RequestAuth<WbAuth>() {
    /**
     * Set by request and cleared by the first onActivityResult after it, so each request consumes
     * at most one result.
     */
    private var activity: Activity? = null

    override fun request(activity: Activity) {
        this.activity = activity
        wbApi.authorize(activity, object : WbAuthListener {
            override fun onComplete(token: Oauth2AccessToken) {
                succeedCallback?.onSucceed(Platform.WEIBO_SDK, WbAuth(token.accessToken, token.uid, token.refreshToken))
            }

            override fun onError(error: UiError?) {
                errorCallback?.onError(Platform.WEIBO_SDK, "微博授权失败：${error?.errorCode},${error?.errorMessage}")
            }

            override fun onCancel() {
                cancelCallback?.onCancel(Platform.WEIBO_SDK)
            }
        })
    }

    internal fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // With no pending request it returns false and the SDK is not called; clearing before the
        // call means a repeated result is ignored.
        val a = activity ?: return false
        activity = null
        wbApi.authorizeCallback(a, requestCode, resultCode, data)
        return true
    }
}
