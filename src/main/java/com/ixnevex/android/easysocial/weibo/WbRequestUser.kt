/*
 * Fetches Weibo user info on a background executor from the auth's openId and access token. It
 * then reports on the UI thread through exactly one of the success, auth-invalid or error
 * callbacks.
 */
package com.ixnevex.android.easysocial.weibo

import android.app.Activity

import com.ixnevex.android.easysocial.base.Platform
import com.ixnevex.android.easysocial.base.RequestUser
import com.ixnevex.android.easysocial.utils.EasyUtils
import com.ixnevex.android.easysocial.utils.HttpEngine

class WbRequestUser : RequestUser<WbAuth, WbUserInfo>() {

    override fun request(activity: Activity, auth: WbAuth) {
        val service = EasyUtils.newSingleThreadExecutor()
        service.execute {
            val wrap =
                HttpEngine.getInstance().requestWbUserInfo(auth.openId, auth.accessToken)
            EasyUtils.postUI {
                // User info takes priority; otherwise error code "21315" goes to the auth-invalid
                // callback and anything else to the generic error. Unset callbacks are skipped.
                if (wrap.userInfo != null) {
                    succeedCallback?.onSucceed(Platform.WEIBO_SDK, wrap.userInfo)
                } else if (wrap.errorCode == "21315") {
                    authInvalidCallback?.onAuthInvalid(Platform.WEIBO_SDK)
                } else {
                    errorCallback?.onError(Platform.WEIBO_SDK, "获取微博用户信息失败")
                }
            }
        }
        service.shutdown()
    }

}
