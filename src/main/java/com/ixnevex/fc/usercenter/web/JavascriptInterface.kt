/*
 * Exposes native actions to JavaScript in a WebView: scanning QR codes after a permission request,
 * sharing a web page, routing to native or H5 screens, giving the logged-in user to the page,
 * opening login and caching the current URL. Most methods get the host Activity from a weak
 * reference and return silently if it is gone. JSON arguments are parsed with Gson into the
 * private data classes at the bottom. In the scan, share and navigation methods, parse or launch
 * errors are caught and printed and are not passed back to the page.
 */
package com.ixnevex.fc.usercenter.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.core.graphics.drawable.toBitmap
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.ixnevex.android.easysocial.pojo.WebPageObject
import com.ixnevex.android.easysocial.utils.ImageUtils
import com.ixnevex.fc.android.sdk.core.CustomPXDialog
import com.ixnevex.fc.android.sdk.core.share.ShareX
import com.ixnevex.fc.android.sdk.core.share.WebUser
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.android.sdk.core.util.DeviceIdUtils
import com.ixnevex.fc.usercenter.entity.Param
import com.ixnevex.fc.usercenter.entity.ShapeJs
import com.ixnevex.fc.usercenter.entity.startNative
import com.ixnevex.fc.usercenter.ui.WebActivity
import me.bravanex.android.permission.PermissionX
import me.bravanex.android.permission.strategy.ReasonStrategy
import me.bravanex.android.router.Router
import java.lang.ref.WeakReference

/**
 * The Activity is held weakly so the bridge does not keep it alive. isTrustedPage is evaluated on
 * every getTMUser call, so its answer can follow the page that is loaded at that moment.
 */
class JavascriptInterface(
    private val activity: WeakReference<Activity>,
    private val callBack: WebCallBack,
    private val isTrustedPage: () -> Boolean
) {

    @android.webkit.JavascriptInterface
    fun fcJsQRCodeSearch(jsonStr: String?) {
        val realActivity = activity.get() ?: return

        // Camera is always requested. On Android 13 (TIRAMISU) and above, image access uses
        // READ_MEDIA_IMAGES; below that it uses the two external-storage permissions.
        val requestPermission = mutableListOf<String>().apply {
            add(Manifest.permission.CAMERA)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                add(Manifest.permission.READ_MEDIA_IMAGES)
            else {
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }

        // WebView calls JavaScript interface methods off the main thread, so the permission dialog
        // and the Activity launch are posted to the UI thread.
        realActivity.runOnUiThread {
            PermissionX.with(activity.get() as WebActivity)
                .permissions(requestPermission)
                .setReasonStrategy(ReasonStrategy.BeforeRequest)
                .setReasonDialog(
                    CustomPXDialog(
                        realActivity,
                        "申请获取相机,存储权限，用于获取相机扫码或相册二维码图片，并完整使用其他与相机,存储相关的功能",
                        "相机,存储"
                    )
                )
                //询问间隔48小时
                .setAskInterval(172800000L)
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        try {
                            // The JSON is parsed only after permission is granted. A null or
                            // malformed string, or a scanner class that cannot be loaded, ends up
                            // in the catch and nothing opens.
                            val shapeJs = Gson().fromJson(jsonStr, ShapeJs::class.java)
                            val intent =
                                Intent(
                                    realActivity,
                                    Class.forName("com.pelnelix.ventures.qrcode.QRActivity")
                                )
                            intent.putExtra("shape_hex", shapeJs.isCallback)
                            // The scan result returns through the host Activity's onActivityResult
                            // under request code 10001, not through this class.
                            realActivity.startActivityForResult(intent, 10001)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // If any permission is denied, a short toast is shown instead of launching
                        // the scanner.
                        Toast.makeText(realActivity, "请开启必要的权限", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
        }
    }

    @android.webkit.JavascriptInterface
    fun fcJsOpenShare(json: String?) {
        val realActivity = activity.get() ?: return
        try {
            // A null argument, or JSON that parses to null, ends the call. A share without a url
            // is dropped on the next line.
            val data = if (json != null)
                Gson().fromJson(json, ShareData::class.java)
            else null
            if (data == null) return

            val shareUrl = data.url ?: return
            // If no icon is given, the app's launcher icon is turned into a bitmap and then into
            // bytes for the thumbnail. Otherwise the icon string is passed on unchanged. Title
            // falls back to an empty string, while content may stay null.
            if (data.icon.isNullOrEmpty()) {
                val drawable = realActivity.packageManager.getApplicationIcon(realActivity.packageName)
                ShareX.with(realActivity)
                    .shareWebPage(
                        WebPageObject.obtain(
                            data.title ?: "",
                            shareUrl,
                            ImageUtils.bmpToByteArray(drawable.toBitmap(), false),
                            data.content
                        )
                    )
            } else
                ShareX.with(realActivity)
                    .shareWebPage(
                        WebPageObject.obtain(
                            data.title ?: "",
                            shareUrl,
                            data.icon,
                            data.content
                        )
                    )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @android.webkit.JavascriptInterface
    fun fcJsOpenNativeView(json: String?) {
        val realActivity = activity.get() ?: return
        realActivity.runOnUiThread {
            try {
                val data = if (json != null)
                    Gson().fromJson(json, NativeData::class.java)
                else null

                if (data == null) return@runOnUiThread

                // jump_type 2 opens the "/user/activity/web" route with h5_url, and
                // android_address is not read at all.
                if (data.jumpType == 2) {//打开H5页面
                    Router.build("/user/activity/web").putString("url", data.h5Url).start(realActivity)
                    return@runOnUiThread
                }

                val targetAddr = data.target ?: return@runOnUiThread
                // Arguments become Param name/value pairs; the list stays null when android_param
                // is absent.
                val list = data.androidArg?.map { Param(name = it.key, value = it.value) }

                // A target starting with "/" is a router path. Each pair with a non-empty name and
                // value becomes a string extra, and the rest are skipped. For example,
                // [{"key":"id","value":"7"},{"key":"x","value":""}] adds only id=7.
                if (targetAddr.startsWith("/")) {//原生直接跳转逻辑
                    val request = Router.build(targetAddr)
                    list?.forEach {
                        val name = it.name
                        val value = it.value
                        if (name.isNullOrEmpty() || value.isNullOrEmpty()) return@forEach
                        request.putString(name, value)
                    }
                    request.start(realActivity)
                    return@runOnUiThread
                }

                // For any other target, is_home decides where it goes. If the key appears more
                // than once, the last one wins. A non-numeric value throws, is caught below, and
                // nothing opens.
                var isHome = 0
                if (!list.isNullOrEmpty()) {
                    for (p in list) {
                        val name = p.name
                        if (name.isNullOrEmpty()) continue
                        if (name == "is_home")
                            isHome = p.value?.toInt() ?: 0
                    }
                }
                //跳转系统的模块
                if (isHome == 1)
                    // is_home 1 sends the target through the callback. Any other value, or no
                    // is_home at all, goes to startNative with an empty string and the whole list,
                    // is_home included.
                    callBack.startNative(targetAddr)
                else
                    startNative(realActivity, "", targetAddr, list)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @android.webkit.JavascriptInterface
    fun getTMUser(): String {
        // The result is an empty string, not null, when no user is logged in or the page is not
        // trusted, so the page has to test for an empty result.
        var jsonUser = ""
        val tmUser = UserManager.getInstance().user
        tmUser?.takeIf { isTrustedPage() }?.let {
            val webUser = WebUser()
            webUser.head_pic = tmUser.portrait
            webUser.member_code = tmUser.code
            webUser.member_id = tmUser.id
            webUser.member_name = tmUser.name
            webUser.member_nickname = tmUser.name
            webUser.member_real_name = tmUser.realName
            webUser.mobile = tmUser.mobile
            webUser.token = tmUser.token
            webUser.device_code = DeviceIdUtils.getDeviceId()
            val siteId = tmUser.siteId
            // A null or empty siteId is sent as "0".
            if (siteId.isNullOrEmpty())
                webUser.site_id = "0"
            else webUser.site_id = siteId
            jsonUser = Gson().toJson(webUser)
        }
        return jsonUser
    }

    @android.webkit.JavascriptInterface
    fun goToLogin() {
        val realActivity = activity.get() ?: return
        // Login is started with an implicit action built from the package name. It resolves only
        // if some component declares "<package>.usercenter.login".
        val loginAction = realActivity.packageName + ".usercenter.login"
        realActivity.startActivity(Intent(loginAction))
    }

    /**
     * 缓存当前url
     */
    @android.webkit.JavascriptInterface
    fun fcCacheCurrentUrl(url: String?) {
        // Empty URLs are ignored. The URL is stored only when the host is a WebActivity; any other
        // Activity drops it.
        if (url.isNullOrEmpty()) return
        val realActivity = activity.get() ?: return
        if (realActivity is WebActivity)
            realActivity.setCacheUrl(url)
    }

    /**
     * Share payload for fcJsOpenShare. Every field is nullable because the page may leave any key
     * out.
     */
    private data class ShareData(
        @SerializedName("url") var url: String?,
        @SerializedName("icon") var icon: String?,
        @SerializedName("title") var title: String?,
        @SerializedName("content") var content: String?
    )

    /**
     * Payload for fcJsOpenNativeView: jump_type selects H5 mode, android_address is the target,
     * and android_param holds its key/value arguments.
     */
    private data class NativeData(
        @SerializedName("h5_url") var h5Url: String?,
        @SerializedName("jump_type") var jumpType: Int?,
        @SerializedName("android_address") var target: String?,
        @SerializedName("android_param") var androidArg: List<NativeArg>?,
    )

    /**
     * One argument pair. Either side may be null, so each use site checks the fields it reads
     * before using them.
     */
    private data class NativeArg(
        @SerializedName("key") var key: String? = null,
        @SerializedName("value") var value: String? = null
    )

}
