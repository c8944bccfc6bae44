/*
 * Starts a WeChat login with SendAuth and turns the reply into success, cancel or error callbacks.
 * request stores a random state that handleAuthResp must see returned, and any successful reply
 * consumes it. After a matching reply, onlyAuthCode mode returns just the code. Otherwise,
 * HttpEngine exchanges the code for a token on a worker thread, and the result is delivered on the
 * main thread.
 */
package com.ixnevex.android.easysocial.wechat

import android.app.Activity
import com.ixnevex.android.easysocial.base.Platform
import com.ixnevex.android.easysocial.base.RequestAuth
import com.ixnevex.android.easysocial.utils.EasyUtils
import com.ixnevex.android.easysocial.utils.HttpEngine
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.security.SecureRandom

class WxRequestAuth(private val wxApi: IWXAPI, private val config: WxConfig) :
    RequestAuth<WxAuth>() {

    /**
     * Once onlyAuthCode sets it, it stays true for this instance.
     */
    private var onlyAuthCode = false

    /**
     * Holds the state of the latest request; a new request overwrites it, so only the latest
     * request's reply can pass the check.
     */
    private var authState: String? = null

    fun onlyAuthCode(): RequestAuth<WxAuth> {
        onlyAuthCode = true
        return this
    }

    override fun request(activity: Activity) {
        val req = SendAuth.Req()
        req.scope = config.scope
        val state = newState()
        authState = state
        req.state = state
        wxApi.sendReq(req)
    }

    private fun newState(): String {
        val bytes = ByteArray(16)
        SecureRandom().nextBytes(bytes)
        // The 16 random bytes become 32 lowercase hex digits after the prefix; %02x formats a byte
        // as unsigned, so -1 gives ff and 10 gives 0a.
        return "easy_wx_authorize_" + bytes.joinToString("") { "%02x".format(it) }
    }

    internal fun handleAuthResp(resp: SendAuth.Resp) {
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {//授权成功
                val expectedState = authState
                // Cleared before comparing so the same state cannot be accepted twice; a reply
                // that arrives with no stored state also fails.
                authState = null
                if (expectedState == null || expectedState != resp.state) {
                    errorCallback?.onError(Platform.WECHAT_SDK, "微信授权状态校验失败")
                    return
                }
                if (onlyAuthCode) {
                    // Only code is set; the other fields stay empty or null.
                    val auth = WxAuth("", null, "", "", null)
                    auth.code = resp.code
                    succeedCallback?.onSucceed(Platform.WECHAT_SDK, auth)
                } else {
                    val executor = EasyUtils.newSingleThreadExecutor()
                    executor.execute {
                        val wxAuth =
                            HttpEngine.getInstance()
                                .requestWxToken(config.appId, config.secretKey, resp.code)
                        // Callbacks run on the main thread even though the token request ran on
                        // the worker thread.
                        EasyUtils.postUI {
                            if (wxAuth == null) {
                                errorCallback?.onError(Platform.WECHAT_SDK, "微信获取token失败")
                            } else {
                                succeedCallback?.onSucceed(Platform.WECHAT_SDK, wxAuth)
                            }
                        }
                    }
                    executor.shutdown()
                }
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {//授权取消
                cancelCallback?.onCancel(Platform.WECHAT_SDK)
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {//授权被拒绝
                errorCallback?.onError(Platform.WECHAT_SDK, "微信用户拒绝授权")
            }
            BaseResp.ErrCode.ERR_UNSUPPORT -> {//微信不支持
                errorCallback?.onError(Platform.WECHAT_SDK, "微信不支持")
            }
            else -> {
                errorCallback?.onError(Platform.WECHAT_SDK, "微信授权失败：${resp.errCode},${resp.errStr}")
            }
        }
    }
}
