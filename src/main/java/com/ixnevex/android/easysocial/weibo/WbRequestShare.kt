/*
 * Shares web pages, images and caller-built messages to Weibo through the given IWBAPI, wrapping
 * each one as a WeiboMultiMessage and sending it through sendToWb. Slow work, such as downloading
 * a cover image or copying a local file, runs on a single-thread executor made for that call. It
 * then posts back to the UI thread before sending. sendToWb stores a fresh WeiboShareCallback,
 * which onActivityResult later passes to doResultIntent, so a result is handled only after a send;
 * release clears it. If the SDK has not finished initializing, the send is deferred through
 * WbAPI.setInitCallback.
 */
package com.ixnevex.android.easysocial.weibo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils

import androidx.core.content.FileProvider

import com.sina.weibo.sdk.api.MultiImageObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.share.WbShareCallback
import com.ixnevex.android.easysocial.base.RequestShare
import com.ixnevex.android.easysocial.base.Scene
import com.ixnevex.android.easysocial.pojo.ImageObject
import com.ixnevex.android.easysocial.pojo.WebPageObject
import com.ixnevex.android.easysocial.utils.Debugger
import com.ixnevex.android.easysocial.utils.EasyUtils
import com.ixnevex.android.easysocial.utils.ImageUtils

import java.io.File
import java.util.UUID

internal class WbRequestShare(private val wbApi: IWBAPI) : RequestShare<WbMediaMessage>() {

    /**
     * Callback for the latest send: each sendToWb replaces it, onActivityResult reads it and
     * release sets it to null.
     */
    private var weiboShareCallback: WbShareCallback? = null

    /**
     * Set to true once shareMessage is issued and back to false whenever onActivityResult runs.
     */
    var inRequest = false

    override fun shareWebPage(activity: Activity, pageObj: WebPageObject, scene: Scene) {
        val imgUrl = pageObj.imgUrl
        if (imgUrl != null) {
            // A new executor per call; shutdown right after execute still lets the queued task
            // finish while accepting no further work.
            val service = EasyUtils.newSingleThreadExecutor()
            service.execute {
                // download the cover image and compress it into a thumbnail
                val appCtx = activity.applicationContext
                val image = ImageUtils.downloadImageFile(appCtx, imgUrl)
                // A failed download leaves the thumbnail null, and the share still goes ahead
                // without one.
                val bytes = if (image == null) null else ImageUtils.compressThumbnail(image)
                EasyUtils.postUI {
                    sharePage(activity, pageObj, scene, bytes)
                }
            }
            service.shutdown()
        } else {
            // With no image URL, the caller's own thumbData is used as is, with no download or
            // compression.
            sharePage(activity, pageObj, scene, pageObj.thumbData)
        }
    }

    private fun sharePage(
        activity: Activity,
        pageObj: WebPageObject,
        scene: Scene,
        thumbData: ByteArray?
    ) {
        Debugger.d("WbRequestShare, sharePage size=${thumbData?.size}")
        val webpage = WebpageObject().apply {
            // Each share gets a new random identifier, so two shares of the same page are never
            // given the same id.
            identify = UUID.randomUUID().toString()
            title = pageObj.title
            description = pageObj.description
            this.thumbData = thumbData
            actionUrl = pageObj.pageUrl
            defaultText = pageObj.title
        }
        val message = WeiboMultiMessage()
        message.mediaObject = webpage
        sendToWb(activity, message, scene)
    }

    override fun shareImage(activity: Activity, imageObj: ImageObject, scene: Scene) {
        when (imageObj) {
            is ImageObject.LocalFile -> {
                val file = File(imageObj.path)
                val parentPath = activity.getExternalFilesDir(null)?.absolutePath
                // Only a file whose parent is exactly the app's external files directory skips the
                // copy; a file in a subdirectory of it is still copied.
                if (TextUtils.equals(file.parent, parentPath)) {
                    // 已经在微博可处理的目录下
                    sendMultiImg(activity, imageObj.path, scene)
                } else {
                    Debugger.d("正在将文件拷贝到微博可处理的目录下")
                    val service = EasyUtils.newSingleThreadExecutor()
                    service.execute {
                        // createCacheFile runs off the UI thread; a null result is reported as an
                        // error on the UI thread instead of sending.
                        val destFile = EasyUtils.createCacheFile(activity, file)
                        if (destFile != null) {
                            EasyUtils.postUI {
                                sendMultiImg(activity, destFile, scene)
                            }
                        } else {
                            EasyUtils.postUI {
                                notifyError("创建临时文件失败，见log日志")
                            }
                        }
                    }
                    service.shutdown()
                }
            }
            is ImageObject.ByteData -> {
                // Fully qualified to tell the SDK image type apart from the imported pojo
                // ImageObject.
                val mediaObj = com.sina.weibo.sdk.api.ImageObject().apply {
                    imageData = imageObj.imageData
                }
                val message = WeiboMultiMessage().apply {
                    imageObject = mediaObj
                }
                sendToWb(activity, message, scene)
            }
        }
    }

    override fun shareMediaMessage(activity: Activity, mediaMessage: WbMediaMessage, scene: Scene) {
        // A prebuilt message is forwarded unchanged, with no thumbnail or file handling.
        sendToWb(activity, mediaMessage.message, scene)
    }

    private fun sendMultiImg(activity: Activity, path: String, scene: Scene) {
        val msgImg = MultiImageObject().apply {
            // Always a one-element list holding the URI of the single file.
            imageList = arrayListOf(getFileUri(activity, path))
        }
        val message = WeiboMultiMessage().apply {
            multiImageObject = msgImg
        }
        sendToWb(activity, message, scene)
    }

    private fun sendToWb(activity: Activity, msg: WeiboMultiMessage, scene: Scene) {
        weiboShareCallback =
            WeiboShareCallback({ notifySucceed() }, { notifyCancel() }, { notifyError(it) })
        if (WbAPI.initSucceed) {
            // The last argument is true only for Scene.WbClientOnly; every other scene passes
            // false.
            wbApi.shareMessage(activity, msg, scene == Scene.WbClientOnly)
            inRequest = true
        } else {
            Debugger.e("等待微博sdk初始化完成")
            // Deferred: the same share runs when initialization reports completion, and inRequest
            // is set then.
            WbAPI.setInitCallback {
                wbApi.shareMessage(activity, msg, scene == Scene.WbClientOnly)
                inRequest = true
            }
        }
    }

    /**
     * Returns true only when a callback was stored and the result was handed to the SDK. inRequest
     * is cleared in either case.
     */
    internal fun onActivityResult(data: Intent?): Boolean {
        inRequest = false
        val callback = weiboShareCallback
        if (callback != null) {
            wbApi.doResultIntent(data, callback)
            return true
        }
        return false
    }


    override fun release(activity: Activity) {
        weiboShareCallback = null
        super.release(activity)
    }

    private fun getFileUri(context: Context, path: String): Uri {
        val file = File(path)
        val uri: Uri
        // On API 24 and later, a FileProvider content URI is built and read access is granted to
        // the Weibo package; earlier versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, EasyUtils.getAuthorities(context), file)
            context.grantUriPermission(
                "com.sina.weibo",
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        } else {
            uri = Uri.fromFile(file)
        }
        return uri
    }

    /**
     * Adapts the SDK callback to the three lambdas given by sendToWb, logging each outcome before
     * forwarding it.
     */
    private class WeiboShareCallback(
        private val succeedBlock: () -> Unit,
        private val cancelBlock: () -> Unit,
        private val errorBlock: (String) -> Unit
    ) : WbShareCallback {
        override fun onComplete() {
            Debugger.d("微博分享成功")
            succeedBlock()
        }

        override fun onError(e: UiError?) {
            // A null error object interpolates as "null,null" in the message text.
            val msg = "微博分享${e?.errorCode},${e?.errorMessage}"
            Debugger.e(msg)
            errorBlock(msg)
        }

        override fun onCancel() {
            Debugger.d("微博分享取消")
            cancelBlock()
        }
    }

}
