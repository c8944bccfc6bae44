/*
 * Builds WeChat open SDK share requests from the library's media, web page and image objects and
 * sends them through the injected IWXAPI. Every share path ends in sendToWx, which wraps a
 * WXMediaMessage in a SendMessageToWX.Req, maps the Scene and attaches a transaction string. A web
 * page with an image URL has its thumbnail downloaded and compressed on a background single-thread
 * executor, so that request goes out off the calling thread. handleShareResp is the separate
 * return path: it turns a WeChat response code into the base class's succeed, cancel or error
 * notification.
 */
package com.ixnevex.android.easysocial.wechat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.FileProvider
import com.ixnevex.android.easysocial.base.RequestShare
import com.ixnevex.android.easysocial.base.Scene
import com.ixnevex.android.easysocial.pojo.ImageObject
import com.ixnevex.android.easysocial.pojo.WebPageObject
import com.ixnevex.android.easysocial.utils.Debugger
import com.ixnevex.android.easysocial.utils.EasyUtils
import com.ixnevex.android.easysocial.utils.ImageUtils
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.io.File

/**
 * 微信分享
 */
class WxRequestShare(private val wxAPI: IWXAPI) : RequestShare<WxMediaMessage>() {

    override fun shareMediaMessage(activity: Activity, mediaMessage: WxMediaMessage, scene: Scene) {
        sendToWx(mediaMessage.wxMediaMessage, scene, "mediaMessage")
    }

    /**
     * The thumbnail comes from the downloaded imgUrl when one is set and from pageObj.thumbData
     * otherwise. If the download yields no file, thumb stays null and the page is still shared
     * without a thumbnail.
     */
    override fun shareWebPage(activity: Activity, pageObj: WebPageObject, scene: Scene) {
        val imgUrl = pageObj.imgUrl
        if (imgUrl != null) {
            val executor = EasyUtils.newSingleThreadExecutor()
            executor.execute {
                val file = ImageUtils.downloadImageFile(activity.applicationContext, imgUrl)
                val thumb = file?.let { ImageUtils.compressThumbnail(it) }
                sharePage(pageObj, scene, thumb)
            }
            // Shutdown is called right after queuing, so the executor takes no further work while
            // the single queued download still runs.
            executor.shutdown()
        } else {
            sharePage(pageObj, scene, pageObj.thumbData)
        }
    }

    private fun sharePage(pageObj: WebPageObject, scene: Scene, thumb: ByteArray?) {
        Debugger.d("WxRequestShare, sharePage size=${thumb?.size}")
        val webPageObject = WXWebpageObject()
        webPageObject.webpageUrl = pageObj.pageUrl

        val mediaMessage = WXMediaMessage(webPageObject)
        mediaMessage.title = pageObj.title
        mediaMessage.description = pageObj.description
        mediaMessage.thumbData = thumb

        sendToWx(mediaMessage, scene, "webpage")
    }

    /**
     * Only LocalFile and ByteData are handled. Any other ImageObject kind matches neither branch
     * and sends nothing.
     */
    override fun shareImage(activity: Activity, imageObj: ImageObject, scene: Scene) {
        val context = activity.applicationContext
        if (imageObj is ImageObject.LocalFile) {
            val wxImageObject = WXImageObject()
            // A local file goes to WeChat as a path string, which getFileUri may turn into a
            // content URI.
            wxImageObject.imagePath = getFileUri(context, imageObj.path)
            sendToWx(WXMediaMessage(wxImageObject), scene, "image")
        } else if (imageObj is ImageObject.ByteData) {
            val wxImageObject = WXImageObject()
            wxImageObject.imageData = imageObj.imageData
            sendToWx(WXMediaMessage(wxImageObject), scene, "image")
        }
    }

    private fun sendToWx(msg: WXMediaMessage, scene: Scene, name: String) {
        val req = SendMessageToWX.Req()
        req.message = msg
        // Any Scene other than WXSession is sent to the timeline.
        req.scene = if (scene == Scene.WXSession) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        // The name ("mediaMessage", "webpage" or "image") is the only input to the transaction
        // string.
        req.transaction = WxConstants.buildShareTransaction(name)
        wxAPI.sendReq(req)
    }

    internal fun handleShareResp(resp: BaseResp) {
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> notifySucceed()
            // Every other code, not just the SDK's other named errors, becomes an error carrying
            // both errCode and errStr.
            BaseResp.ErrCode.ERR_USER_CANCEL -> notifyCancel()
            else -> notifyError("微信分享失败${resp.errCode},${resp.errStr}")
        }
    }

    /**
     * Returns the raw path unless both Android N or later and the WeChat version check hold. In
     * that case it returns the string form of a FileProvider content URI, with read permission
     * granted to the com.tencent.mm package.
     */
    private fun getFileUri(context: Context, path: String): String {
        var fileUri = path
        val file = File(path)
        Debugger.d("WxRequestShare, share img file size=${file.length()}")
        // WeChat versions from this API level on accept FileProvider content URIs
        val wxMinSdkForFileUri = wxAPI.wxAppSupportAPI >= 654314752
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && wxMinSdkForFileUri) {
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside the paths configured for this authority.
            fileUri = FileProvider.getUriForFile(context, EasyUtils.getAuthorities(context), file).let {
                context.grantUriPermission("com.tencent.mm", it, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                it.toString()
            }
        }
        return fileUri
    }
}
