package com.ixnevex.android.easysocial.utils

import com.google.gson.JsonParser
import com.ixnevex.android.easysocial.wechat.WxAuth
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/** The platforms' web APIs (called off the main thread). */
class HttpEngine private constructor() {
    private val client = OkHttpClient()

    /** Exchanges a WeChat auth [code] for the user's token; null on any failure. */
    fun requestWxToken(appId: String, secretKey: String?, code: String?): WxAuth? = try {
        val url = (WX_API + "sns/oauth2/access_token").toHttpUrl().newBuilder()
            .addQueryParameter("appid", appId)
            .addQueryParameter("secret", secretKey ?: "")
            .addQueryParameter("code", code ?: "")
            .addQueryParameter("grant_type", "authorization_code")
            .build()
        client.newCall(Request.Builder().url(url).build()).execute().use { resp ->
            val json = JsonParser.parseString(resp.body?.string() ?: "").asJsonObject
            if (!json.has("access_token")) null
            else WxAuth(
                json.get("access_token").asString,
                json.get("expires_in")?.asLong,
                json.get("refresh_token")?.asString ?: "",
                json.get("openid")?.asString ?: "",
                json.get("unionid")?.asString
            ).also { it.code = code }
        }
    } catch (e: Exception) {
        Debugger.e("requestWxToken failed: $e")
        null
    }

    companion object {
        /** WeChat's web API. */
        var WX_API = "https://api.weixin.qq.com/"

        @JvmField
        val instance = HttpEngine()

        @JvmStatic
        fun getInstance() = instance
    }
}
