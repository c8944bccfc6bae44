/*
 * Fetches a WeChat user's profile for a stored authorization on a background executor and delivers
 * every outcome on the UI thread through EasyUtils.postUI. The token check runs first: a result of
 * 0 ends with an error, and 2 triggers a refresh using config.appId and the refresh token. A
 * successful refresh replaces the openId and access token used for the profile request that
 * follows. Each callback is a nullable field, so an outcome whose callback is unset is silently
 * dropped.
 */
package com.ixnevex.android.easysocial.wechat

import android.app.Activity
import com.ixnevex.android.easysocial.base.Platform
import com.ixnevex.android.easysocial.base.RequestUser
import com.ixnevex.android.easysocial.utils.Debugger
import com.ixnevex.android.easysocial.utils.EasyUtils
import com.ixnevex.android.easysocial.utils.HttpEngine

/**
 * 微信登录
 */
class WxRequestUser(private val config: WxConfig) : RequestUser<WxAuth, WxUserInfo>() {

    override fun request(activity: Activity, auth: WxAuth) {
        val executor = EasyUtils.newSingleThreadExecutor()
        executor.execute {
            val tokenAvailable = HttpEngine.instance.checkWxToken(auth.accessToken, auth.openId)
            // Any result other than 0 or 2 skips the refresh and requests the profile with the
            // original openId and access token.
            if (tokenAvailable == 0) {
                EasyUtils.postUI {
                    errorCallback?.onError(Platform.WECHAT_SDK, "微信验证token有效性失败")
                }
                return@execute
            }

            var openId = auth.openId
            var accessToken = auth.accessToken
            if (tokenAvailable == 2) {
                val result = HttpEngine.instance.refreshWxToken(config.appId, auth.refreshToken)
                when (result.errorCode) {
                    // Only errorCode 3 counts as a refresh reply. Inside it, a null wxAuth means
                    // re-authorization is needed and fires the auth-invalid callback instead of
                    // the error callback.
                    3 -> {
                        val succeedAuth = result.wxAuth
                        if (succeedAuth == null) {
                            Debugger.e("微信自动续期token失败，需要重新授权")
                            EasyUtils.postUI {
                                authInvalidCallback?.onAuthInvalid(Platform.WECHAT_SDK)
                            }
                            return@execute
                        }
                        Debugger.d("微信自动续期token成功")
                        // The refreshed auth is reported before the profile request, so it reaches
                        // the caller even if that request then fails.
                        EasyUtils.postUI {
                            authRefreshCallback?.onAuthRefreshed(Platform.WECHAT_SDK, succeedAuth)
                        }
                        openId = succeedAuth.openId
                        accessToken = succeedAuth.accessToken
                    }
                    else -> {
                        Debugger.e("微信刷新token网络异常，见log")
                        EasyUtils.postUI {
                            errorCallback?.onError(Platform.WECHAT_SDK, "微信刷新token异常")
                        }
                        return@execute
                    }
                }
            }

            // If a refresh happened, the refreshed credentials are used here.
            val userInfo = HttpEngine.instance.requestWxUserInfo(openId, accessToken)
            EasyUtils.postUI {
                if (userInfo != null) {
                    succeedCallback?.onSucceed(Platform.WECHAT_SDK, userInfo)
                } else {
                    errorCallback?.onError(Platform.WECHAT_SDK, "微信获取用户信息:获取用户信息失败")
                }
            }
        }

        // The queued work still runs after shutdown. The executor only stops taking new tasks.
        executor.shutdown()
    }

}
