package com.ixnevex.android.easysocial.utils

import com.ixnevex.android.easysocial.wechat.WxAuth
import com.ixnevex.android.easysocial.wechat.WxUserInfo
import com.ixnevex.android.easysocial.weibo.WbUserInfo
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

/** The platforms' OAuth web APIs, called on a worker thread; every failure answers null (or an error code). */
class HttpEngine private constructor() {

    /** [errorCode] 3: the platform answered ([wxAuth] null when it refused the refresh); else a network failure. */
    class WxRefreshResult(val errorCode: Int, val wxAuth: WxAuth?)

    /** [errorCode]: Weibo's error_code when it gave no user. */
    class WbUserWrap(val userInfo: WbUserInfo?, val errorCode: String?)

    /** Trades an auth code for WeChat's token. */
    fun requestWxToken(appId: String, secret: String?, code: String?): WxAuth? =
        get(wxBaseUrl, "sns/oauth2/access_token", "appid" to appId, "secret" to secret, "code" to code, "grant_type" to "authorization_code")
            ?.let(::wxAuth)

    /** 1: the token works; 2: it expired and needs a refresh; 0: the check failed. */
    fun checkWxToken(accessToken: String, openId: String): Int {
        val json = get(wxBaseUrl, "sns/auth", "access_token" to accessToken, "openid" to openId) ?: return 0
        return when (json.optInt("errcode", -1)) {
            0 -> 1
            42001, 40001 -> 2
            else -> 0
        }
    }

    fun refreshWxToken(appId: String, refreshToken: String?): WxRefreshResult {
        val json = get(wxBaseUrl, "sns/oauth2/refresh_token", "appid" to appId, "grant_type" to "refresh_token", "refresh_token" to refreshToken)
            ?: return WxRefreshResult(1, null)
        return WxRefreshResult(3, wxAuth(json))
    }

    fun requestWxUserInfo(openId: String, accessToken: String): WxUserInfo? {
        val json = get(wxBaseUrl, "sns/userinfo", "access_token" to accessToken, "openid" to openId) ?: return null
        if (!json.has("openid")) return null
        return WxUserInfo(json.getString("openid"), json.optString("nickname"), json.optString("headimgurl"), json.optInt("sex"), json.optString("unionid", null))
    }

    fun requestWbUserInfo(uid: String, accessToken: String): WbUserWrap {
        val json = get(wbBaseUrl, "2/users/show.json", "access_token" to accessToken, "uid" to uid) ?: return WbUserWrap(null, null)
        if (!json.has("id")) return WbUserWrap(null, json.optString("error_code", null))
        return WbUserWrap(WbUserInfo(json.getString("id"), json.optString("screen_name"), json.optString("profile_image_url"), json.optString("gender")), null)
    }

    private fun wxAuth(json: JSONObject): WxAuth? {
        if (!json.has("access_token")) return null
        return WxAuth(json.getString("access_token"), json.optString("refresh_token", null), json.optString("openid"), json.optString("scope"), json.optString("unionid", null))
    }

    private fun get(base: String, path: String, vararg query: Pair<String, String?>): JSONObject? = try {
        val q = query.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v ?: "", "UTF-8") }
        val connection = URL("$base$path?$q").openConnection() as HttpURLConnection
        try {
            if (connection.responseCode != 200) null
            else JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
        } finally {
            connection.disconnect()
        }
    } catch (e: Exception) {
        Debugger.e("HttpEngine, $path failed: $e")
        null
    }

    companion object {
        /** Where WeChat's and Weibo's web APIs are; a test or build points them elsewhere. */
        @JvmStatic
        var wxBaseUrl = "https://api.weixin.qq.com/"

        @JvmStatic
        var wbBaseUrl = "https://api.weibo.com/"

        @JvmField
        val instance = HttpEngine()

        @JvmStatic
        fun getInstance() = instance
    }
}
