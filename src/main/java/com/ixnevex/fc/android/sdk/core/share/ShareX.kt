/*
 * Shows a share dialog for a web page, an image or a media message, and turns the option the user
 * picks into a platform share, a clipboard copy, a report screen or a system share sheet. Options
 * that map to a social scene go through getScene and then to toHostPage, with a lambda that
 * repeats the share on the object it is given; options with no scene are handled here. The
 * companion holds process-wide state: the init guard, the report switch passed to every dialog, a
 * shared Gson and the last WeChat API handle. saveShareConfig flattens a server key/value list
 * into one JSON string kept in shared preferences.
 */
package com.ixnevex.fc.android.sdk.core.share

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.Toast
import androidx.core.content.FileProvider
import com.google.gson.Gson
import com.ixnevex.android.easysocial.base.IMediaMessage
import com.ixnevex.android.easysocial.base.Scene
import com.ixnevex.android.easysocial.pojo.Image
import com.ixnevex.android.easysocial.pojo.WebPageObject
import com.ixnevex.fc.android.sdk.internal.FcServerConfig
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.bravanex.android.router.Router
import org.json.JSONObject

class ShareX private constructor(private val context: Context) : BaseShare<ShareX>() {

    companion object {
        const val SHARE_SP_NAME = "sp_share"

        const val KEY_SHARE = "share_config"

        /**
         * Each call returns a new instance; none is cached.
         */
        @JvmStatic
        fun with(context: Context) = ShareX(context)

        //是否初始化 init方法保证只执行一次
        private var isInit = false

        /**
         * The flag is set right after the coroutine is launched, not when loading finishes, so a
         * second call returns at once even while the first load is still running.
         */
        fun init(context: Context) {
            if (isInit) return
            CoroutineScope(Dispatchers.IO).launch {
                loadShareConfig(context)
            }
            isInit = true
        }

        //举报开关
        var enableReport: Boolean = true

        /**
         * Used by saveShareConfig both to serialise list items and to parse the QR colour value.
         */
        private val gson = Gson()

        //打开微信小程序
        private var api: IWXAPI? = null

        /**
         * Each list element is turned into JSON with Gson and read as an object with a "key"
         * string and a "value". Known keys fill one ShareConfig and other keys are skipped. For
         * example, an item that serialises to {"key":"main_share_src","value":2} sets mainShareSrc
         * to 2. If a key appears twice, the later item wins.
         */
        @SuppressLint("CheckResult")
        fun saveShareConfig(list: ArrayList<*>, context: Context) {
            // An empty list leaves any stored config untouched.
            if (list.isEmpty()) return
            // Any exception aborts the whole save, so nothing is written. Examples are an item
            // without "key" or a value of the wrong type.
            try {
                val shareConfig = ShareConfig()
                for (i in list) {
                    val json = gson.toJson(i)
                    val jsonObject = JSONObject(json)
                    when (jsonObject.getString("key")) {
                        "share_channel" -> {
                            // A value of ["a","b"] becomes the list "a","b". Each element is
                            // turned into a string, so numbers are kept as their text.
                            val jsonArray = jsonObject.getJSONArray("value")
                            val array = ArrayList<String>()
                            val length = jsonArray.length()
                            for (ja in 0 until length) {
                                array.add(jsonArray.get(ja).toString())
                            }
                            shareConfig.shareChannels = array
                        }

                        "report" -> {
                            shareConfig.reportSrc = (jsonObject.getString("value"))
                        }

                        "default_share_url" -> {
                            shareConfig.defaultShareUrl = (jsonObject.getString("value"))
                        }

                        "main_share_src" -> {
                            shareConfig.mainShareSrc = (jsonObject.getInt("value"))
                        }

                        "QRcode_color" -> {
                            // This value is itself a JSON string, which Gson parses into the two
                            // QR colours.
                            val colorJson = jsonObject.getString("value")
                            val qrcodeColor = gson.fromJson(colorJson, QRcodeColor::class.java)
                            shareConfig.qrcodeRightColor = qrcodeColor.qrcode_right_color
                            shareConfig.qrcodeTimeColor = qrcodeColor.qrcode_time_color
                        }

                        "QRcode_link" -> {
                            shareConfig.qrcodeLink = jsonObject.getInt("value")
                        }

                        "android_url" -> {
                            shareConfig.androidUrl = (jsonObject.getString("value"))
                        }

                        "poster_background_src" -> {
                            shareConfig.posterBackgroundSrc = (jsonObject.getString("value"))
                        }

                        "poster_src" -> {
                            shareConfig.posterSrc = (jsonObject.getString("value"))
                        }
                    }
                }
                // The whole stored config is replaced, so fields whose keys were missing from this
                // list are saved with their ShareConfig defaults.
                val configJson = gson.toJson(shareConfig)
                // commit writes synchronously, and its boolean result is ignored.
                context.getSharedPreferences(
                    SHARE_SP_NAME, Context.MODE_MULTI_PROCESS
                ).edit().putString(KEY_SHARE, configJson).commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun shareWebPage(webPageObject: WebPageObject) {
        // This dialog gets the page object, while the image and media variants pass null.
        ShareDialog(context, enableReport, webPageObject ,object : ShareListener {
            override fun onShare(shareType: ShareType, bitmap: Bitmap?, posterType: ShareType?) {
                when (shareType) {
                    ShareType.CopyUrl -> {
                        copyUrl(webPageObject.pageUrl)
                    }
                    ShareType.Report -> {
                        report()
                    }
                    ShareType.Poster -> {
                        // The poster needs both a target scene and the rendered bitmap; if either
                        // is missing, nothing is shared.
                        val scene = getScene(posterType!!) ?: return
                        bitmap ?: return
                        val image = Image.obtain(bitmap)
                        toHostPage(context, scene) { it.shareImage(image) }
                    }
                    // Only the URL text goes to the system chooser.
                    ShareType.ShowMore -> {
                        showSystemShareMore(webPageObject.pageUrl)
                    }
                    else -> {
                        // Types with no scene, such as FontSize, return here with no effect.
                        val scene = getScene(shareType) ?: return
                        toHostPage(context, scene) { it.shareWebPage(webPageObject) }
                    }
                }
            }
        }).show()
    }

    private fun showSystemShareMore(url: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, url)
        intent.type = "text/plain"
        context.startActivity(intent)
    }

    override fun shareImage(image: Image) {
        // CopyUrl and Poster are not matched here, so they fall to the else branch, where getScene
        // returns null and nothing happens.
        ShareDialog(context, enableReport,null ,object : ShareListener {
            override fun onShare(shareType: ShareType, bitmap: Bitmap?, posterType: ShareType?) {
                when (shareType) {
                    ShareType.Report -> {
                        report()
                    }
                    ShareType.ShowMore -> {
                        showSystemShareImage(image)
                    }
                    else -> {
                        val scene = getScene(shareType) ?: return
                        toHostPage(context, scene) { it.shareImage(image) }
                    }
                }
            }
        }).show()
    }

    /**
     * Sources are tried in the order file, raw bytes, uri, bitmap, and the first non-null one is
     * used. If all four are null, the method does nothing. Files are exposed through a
     * FileProvider whose authority is the package name plus ".util.NewsFileProvider", so it must
     * match the provider declared for the app.
     */
    private fun showSystemShareImage(image: Image) {
        val file = image.file
        val imageData = image.data
        val uri = image.uri
        val bitmap = image.bitmap
        if (file != null) {
            if (file.exists()) {
                // A file that exists but has zero length is rejected with a toast instead of being
                // shared.
                if (file.length() > 0) {
                    val photoUri = FileProvider.getUriForFile(
                        context,
                        context.packageName + ".util.NewsFileProvider", file
                    )
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "image/*"
                    intent.putExtra(Intent.EXTRA_STREAM, photoUri)
                    context.startActivity(intent)
                } else {
                    Toast.makeText(context, "文件为空", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show()
            }
        } else if (imageData != null) {
            val tempFile = saveImageToTempFile(imageData)
            if (tempFile!=null){
                val photoUri = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".util.NewsFileProvider", tempFile
                )
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "image/*"
                intent.putExtra(Intent.EXTRA_STREAM, photoUri)
                context.startActivity(intent)
            }else{
                Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show()
            }
        } else if (uri != null) {
            // The uri is sent as it is, without going through the file provider.
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            context.startActivity(intent)
        } else if (bitmap != null) {
            // This is null only when the temp file could not be created.
            val tempFile = saveBitmapToTempFile(bitmap)
            if (tempFile!=null){
                val photoUri = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".util.NewsFileProvider", tempFile
                )
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "image/*"
                intent.putExtra(Intent.EXTRA_STREAM, photoUri)
                context.startActivity(intent)
            }else{
                Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Each call creates a new, uniquely named file in the cache directory; nothing here deletes
     * it.
     */
    private fun saveBitmapToTempFile(bitmap: Bitmap): File? {
        var tempFile: File? = null
        var fos: FileOutputStream? = null
        try {
            tempFile = File.createTempFile("temp_image", ".jpg", context.cacheDir)
            fos = FileOutputStream(tempFile)
            // Quality 100 is the highest JPEG setting. The stream is flushed before the finally
            // block closes it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return tempFile
    }

    private fun saveImageToTempFile(imageData: ByteArray): File? {
        var tempFile: File? = null
        var fos: FileOutputStream? = null
        try {
            // The bytes are written unchanged, so the .jpg suffix says nothing about their real
            // format.
            tempFile = File.createTempFile("temp_image", ".jpg", context.cacheDir)
            fos = FileOutputStream(tempFile)
            fos.write(imageData)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return tempFile
    }


    /**
     * Report opens the report screen and scene types are shared on the platform; other types have
     * no effect.
     */
    override fun shareMediaMessage(mediaMessage: IMediaMessage) {
        ShareDialog(context, enableReport, null,object : ShareListener {
            override fun onShare(shareType: ShareType, bitmap: Bitmap?, posterType: ShareType?) {
                when (shareType) {
                    ShareType.Report -> {
                        report()
                    }
                    ShareType.ShowMore -> {

                    }
                    else -> {
                        val scene = getScene(shareType) ?: return
                        toHostPage(context, scene) { it.shareMediaMessage(mediaMessage) }
                    }
                }
            }
        }).show()
    }

    /**
     * A new WeChat API object is created on each call and stored in the companion field, replacing
     * the previous one. The app id comes from the server config and is null when no WeChat config
     * is set.
     */
    override fun goWXApp(username: String, path: String, type: Int) {
        api = WXAPIFactory.createWXAPI(context, FcServerConfig.WX_CONFIG?.appId)
        val req = WXLaunchMiniProgram.Req()
        req.userName = username
        // An empty path leaves req.path unset.
        if (!TextUtils.isEmpty(path)) {
            req.path = path
        }
        req.miniprogramType = type // 可选打开 开发版，体验版和正式版
        api?.sendReq(req)
    }

    /**
     * Returns the social scene for the five platform types and null for types handled without a
     * platform. For example, WXTimeline gives Scene.WXTimeline, while CopyUrl gives null. The when
     * has no else branch, so any new ShareType value needs a branch here.
     */
    private fun getScene(type: ShareType) = when (type) {
        ShareType.QQ -> Scene.QQ
        ShareType.Qzone -> Scene.Qzone
        ShareType.WEIBO -> Scene.WEIBO
        ShareType.WXSession -> Scene.WXSession
        ShareType.WXTimeline -> Scene.WXTimeline
        ShareType.CopyUrl, ShareType.Poster, ShareType.Report, ShareType.FontSize,ShareType.ShowMore -> null
    }

    /**
     * Opens the report screen by router path; nothing about the shared content is passed along.
     */
    private fun report() {
        Router.build("/user/activity/report").start(context)
    }

    private fun copyUrl(shareUrl: String) {
        // If the service is missing or is not a ClipboardManager, the method returns with no toast
        // and no callback.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            ?: return
        val label = "text"
        clipboard.setPrimaryClip(ClipData.newPlainText(label, shareUrl))
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
        // The success callback gets Scene.UNKNOWN because copying targets no platform.
        succeedCallback?.onSucceed(Scene.UNKNOWN)
    }

}
