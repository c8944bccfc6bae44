/*
 * Runs QQ sign-in. request builds a listener that turns QQ's JSON answer into a QQAuth or an
 * error, keeps it, and starts Tencent's login. The activity result then arrives through
 * onActivityResult, which passes it with the kept listener to Tencent and drops the listener once
 * Tencent has used the result.
 */
package com.ixnevex.android.easysocial.qq

import android.app.Activity
import android.content.Intent
import com.ixnevex.android.easysocial.base.Platform
import com.ixnevex.android.easysocial.base.RequestAuth
import com.tencent.tauth.DefaultUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONObject

/** QQ sign-in; QQ's answer comes back through the activity's onActivityResult ([EasySocial.onActivityResult]). */
class QQRequestAuth(private val tencent: Tencent) : RequestAuth<QQAuth>() {
    /**
     * Set only between request and a handled result; null means no sign-in is waiting, so results
     * are declined.
     */
    private var listener: DefaultUiListener? = null

    override fun request(activity: Activity) {
        val l = object : DefaultUiListener() {
            override fun onComplete(response: Any?) {
                // A response that is not a JSONObject leaves json null, so both values are null
                // and it counts as an error.
                val json = response as? JSONObject
                val token = json?.optString("access_token")
                val openId = json?.optString("openid")
                // optString answers "" for a missing key, so both access_token and openid must be
                // present and non-empty to succeed.
                if (token.isNullOrEmpty() || openId.isNullOrEmpty()) {
                    errorCallback?.onError(Platform.QQ_SDK, "QQ授权失败：$response")
                } else {
                    // A missing expires_in gives 0 from optLong.
                    succeedCallback?.onSucceed(Platform.QQ_SDK, QQAuth(token, openId, json.optLong("expires_in")))
                }
            }

            override fun onError(e: UiError?) {
                errorCallback?.onError(Platform.QQ_SDK, "QQ授权失败：${e?.errorCode},${e?.errorMessage}")
            }

            override fun onCancel() {
                cancelCallback?.onCancel(Platform.QQ_SDK)
            }
        }
        listener = l
        // "all" is the permission scope passed to QQ's login.
        tencent.login(activity, "all", l)
    }

    internal fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // With no sign-in pending, false lets EasySocial offer the result to the share request.
        val l = listener ?: return false
        val handled = Tencent.onActivityResultData(requestCode, resultCode, data, l)
        // Cleared only when Tencent recognised the result, so an unrelated request code leaves the
        // sign-in waiting.
        if (handled) listener = null
        return handled
    }
}
