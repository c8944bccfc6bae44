/*
 * Exposes two methods to page JavaScript in a WebView. fcJsOpenShare parses a share request from
 * JSON and passes it to ShareX. getTMUser returns the current user and device id as JSON, but only
 * when isTrustedPage returns true at call time. Both convert JSON with Gson through the private
 * data classes at the end.
 */
package com.ixnevex.fc.android.sdk.navi.utils

import android.content.Context
import android.webkit.JavascriptInterface

import androidx.core.graphics.drawable.toBitmap

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.ixnevex.android.easysocial.pojo.WebPageObject
import com.ixnevex.android.easysocial.utils.ImageUtils
import com.ixnevex.fc.android.sdk.core.share.ShareX
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.android.sdk.core.util.DeviceIdUtils

class WebJavascriptInterface(private val context: Context, private val isTrustedPage: () -> Boolean) {

    @JavascriptInterface
    fun fcJsOpenShare(json: String?) {
        // Malformed JSON or an icon lookup error is caught and logged, and nothing is shared.
        try {
            val data = json?.let {
                Gson().fromJson(it, ShareData::class.java)
            } ?: return
            // A url is required, a missing title becomes an empty string, and content is passed as
            // given, even if null.
            val url = data.url ?: return
            // With no icon, the app's own icon is drawn to a bitmap and sent as bytes. Otherwise
            // the icon string goes to a different obtain overload.
            if (data.icon.isNullOrEmpty()) {
                //use default icon
                val iconBmp =
                    context.packageManager.getApplicationIcon(context.packageName).toBitmap()
                val iconArray = ImageUtils.bmpToByteArray(iconBmp, false)
                ShareX.with(context)
                    .shareWebPage(
                        WebPageObject.obtain(
                            data.title ?: "", url, iconArray,
                            data.content
                        )
                    )
            } else {
                ShareX.with(context)
                    .shareWebPage(
                        WebPageObject.obtain(
                            data.title ?: "", url, data.icon,
                            data.content
                        )
                    )
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun getTMUser(): String {
        val user = UserManager.getInstance().user
        // Returns an empty string rather than null when there is no user or the page check fails,
        // so the script always receives a string.
        return if (user != null && isTrustedPage()) {
            val webUser = WebUser().apply {
                head_pic = user.portrait
                member_code = user.code
                member_id = user.id
                member_name = user.name
                // Both the nickname and the name come from user.name.
                member_nickname = user.name
                member_real_name = user.realName
                mobile = user.mobile
                token = user.token
                device_code = DeviceIdUtils.getDeviceId()
            }
            Gson().toJson(webUser)
        } else {
            ""
        }
    }

    /**
     * JSON keys match the property names. For example, {"url":"u","title":"t"} leaves icon null
     * and takes the default-icon branch.
     */
    private data class ShareData(
        @SerializedName("url") var url: String?,
        @SerializedName("icon") var icon: String?,
        @SerializedName("title") var title: String?,
        @SerializedName("content") var content: String?
    )

    /**
     * Property names become the JSON keys. Gson leaves out null fields by default, so a user
     * without a mobile number produces no mobile key.
     */
    private data class WebUser(
        var member_id: String? = null,
        var head_pic: String? = null,
        var member_code: String? = null,
        var member_name: String? = null,
        var member_nickname: String? = null,
        var member_real_name: String? = null,
        var mobile: String? = null,
        var token: String? = null,
        var device_code: String? = null
    )
}
