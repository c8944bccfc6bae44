/*
 * Turns share requests for web pages, images and prebuilt bundles into parameter Bundles for the
 * Tencent SDK, choosing QQ or Qzone by the Scene. Image bytes or remote thumbnail URLs are first
 * written to cache files on a one-off background executor, and the resulting path is put into the
 * Bundle before sharing. Every path ends in doShare, which makes sure shareTo runs on the main
 * looper's thread. shareTo creates the listener that maps SDK callbacks onto notifySucceed,
 * notifyCancel and notifyError. The owner must forward activity results to onActivityResult while
 * a share is pending, and call release to drop the listener.
 */
package com.ixnevex.android.easysocial.qq

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.ixnevex.android.easysocial.base.RequestShare
import com.ixnevex.android.easysocial.base.Scene
import com.ixnevex.android.easysocial.pojo.ImageObject
import com.ixnevex.android.easysocial.pojo.WebPageObject
import com.ixnevex.android.easysocial.utils.Debugger
import com.ixnevex.android.easysocial.utils.EasyUtils
import com.ixnevex.android.easysocial.utils.ImageUtils
import com.tencent.tauth.DefaultUiListener
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

/**
 * Share backend built on one Tencent instance supplied by the caller; results arrive
 * asynchronously through the ShareListener stored in shareListener, not through return values.
 */
class QQRequestShare(
    private val tencent: Tencent
) : RequestShare<QQMediaMessage>() {

    /**
     * Replaced on every shareTo call, so only the most recent share's listener receives SDK
     * results; null before the first share and after release, which makes onActivityResult return
     * false.
     */
    private var shareListener: IUiListener? = null

    override fun shareMediaMessage(
        activity: Activity,
        mediaMessage: QQMediaMessage,
        scene: Scene
    ) {
        // The caller's bundle is sent unchanged, so its own req_type decides Qzone routing in
        // shareTo; for example, a bundle with req_type 1 and Scene.Qzone goes to shareToQzone.
        doShare(activity, mediaMessage.bundle, scene)
    }

    override fun shareWebPage(activity: Activity, pageObj: WebPageObject, scene: Scene) {
        // Any scene other than Qzone, including QQ itself, falls back to the QQ page share.
        if (scene == Scene.Qzone) {
            shareWebQzone(activity, pageObj)
        } else {
            shareWebQQ(activity, pageObj)
        }
    }

    private fun shareWebQQ(activity: Activity, pageObj: WebPageObject) {
        // Fields shared by all three branches below; the image entry is added later, and only once
        // a file path exists.
        val params = Bundle().apply {
            putInt("req_type", 1)
            putString("title", pageObj.title)
            pageObj.description?.also {
                putString("summary", it)
            }
            putString("targetUrl", pageObj.pageUrl)
        }
        val thumbData = pageObj.thumbData
        // An empty array counts as no thumbnail, so a page with zero-length thumbData and an
        // imgUrl downloads the image instead.
        if (thumbData != null && thumbData.isNotEmpty()) {
            EasyUtils.newSingleThreadExecutor().also { pool ->
                pool.execute {
                    val thumbPath = EasyUtils.createCacheFile(
                        activity.applicationContext, thumbData
                    )
                    // If the bytes cannot be written to a cache file, the share is abandoned and
                    // only an error is reported, posted through postUI because this runs on the
                    // worker thread.
                    if (thumbPath == null) {
                        EasyUtils.postUI {
                            notifyError("创建临时文件失败，见log日志")
                        }
                        return@execute
                    }
                    params.putString("imageUrl", thumbPath)
                    doShare(activity, params, Scene.QQ)
                }
                // Called right after queuing the single task: the queued task still runs, but the
                // executor takes no further work.
                pool.shutdown()
            }
        } else if (pageObj.imgUrl != null) {
            // 下载图片
            EasyUtils.newSingleThreadExecutor().also { pool ->
                pool.execute {
                    val localFile = ImageUtils.downloadImageFile(
                        activity.applicationContext, pageObj.imgUrl!!
                    )
                    // A failed download leaves localFile null and skips compression, so thumbData
                    // is null and the page is still shared, just without an image.
                    val thumbData = localFile?.let {
                        ImageUtils.compressThumbnail(it)
                    }
                    if (thumbData != null) {
                        val thumbPath = EasyUtils.createCacheFile(
                            activity.applicationContext, thumbData
                        )
                        if (thumbPath == null) {
                            EasyUtils.postUI {
                                notifyError("创建临时文件失败，见log日志")
                            }
                            return@execute
                        }
                        params.putString("imageUrl", thumbPath)
                    }
                    // Reached with or without imageUrl; doShare moves the SDK call off this worker
                    // thread.
                    doShare(activity, params, Scene.QQ)
                }
                pool.shutdown()
            }
        } else {
            doShare(activity, params, Scene.QQ)
        }
    }

    /**
     * Same flow as shareWebQQ, except that the thumbnail path is stored as a one-element string
     * list under imageUrl and every branch targets Scene.Qzone.
     */
    private fun shareWebQzone(activity: Activity, pageObj: WebPageObject) {
        val params = Bundle().apply {
            putInt("req_type", 1)
            putString("title", pageObj.title)
            pageObj.description?.also {
                putString("summary", it)
            }
            putString("targetUrl", pageObj.pageUrl)
        }
        val thumbData = pageObj.thumbData
        if (thumbData != null && thumbData.isNotEmpty()) {
            EasyUtils.newSingleThreadExecutor().also { pool ->
                pool.execute {
                    val thumbPath = EasyUtils.createCacheFile(
                        activity.applicationContext, thumbData
                    )
                    if (thumbPath == null) {
                        EasyUtils.postUI {
                            notifyError("创建临时文件失败，见log日志")
                        }
                        return@execute
                    }
                    params.putStringArrayList(
                        "imageUrl",
                        arrayListOf(thumbPath)
                    )
                    doShare(activity, params, Scene.Qzone)
                }
                pool.shutdown()
            }
        } else if (pageObj.imgUrl != null) {
            // 下载图片
            EasyUtils.newSingleThreadExecutor().also { pool ->
                pool.execute {
                    val localFile = ImageUtils.downloadImageFile(
                        activity.applicationContext, pageObj.imgUrl!!
                    )
                    val thumbData = localFile?.let {
                        ImageUtils.compressThumbnail(it)
                    }
                    // As in the QQ flow, a failed download or compression still shares the page,
                    // only without imageUrl.
                    if (thumbData != null) {
                        val thumbPath = EasyUtils.createCacheFile(
                            activity.applicationContext, thumbData
                        )
                        if (thumbPath == null) {
                            EasyUtils.postUI {
                                notifyError("创建临时文件失败，见log日志")
                            }
                            return@execute
                        }
                        params.putStringArrayList(
                            "imageUrl",
                            arrayListOf(thumbPath)
                        )
                    }
                    doShare(activity, params, Scene.Qzone)
                }
                pool.shutdown()
            }
        } else {
            doShare(activity, params, Scene.Qzone)
        }
    }

    override fun shareImage(activity: Activity, imageObj: ImageObject, scene: Scene) {
        if (scene == Scene.Qzone) {
            shareImgQzone(activity, imageObj)
        } else {
            shareImgQQ(activity, imageObj)
        }
    }

    /**
     * QQ image shares send req_type 5 with a single path under imageLocalUrl; a LocalFile path is
     * used as given, while ByteData is first written to a cache file on a background thread.
     */
    private fun shareImgQQ(activity: Activity, imageObj: ImageObject) {
        val params = Bundle().apply {
            putInt("req_type", 5)
        }
        when (imageObj) {
            is ImageObject.LocalFile -> {
                params.putString("imageLocalUrl", imageObj.path)
                doShare(activity, params, Scene.QQ)
            }
            is ImageObject.ByteData -> {
                EasyUtils.newSingleThreadExecutor().also { pool ->
                    pool.execute {
                        val path = EasyUtils.createCacheFile(
                            activity.applicationContext, imageObj.imageData
                        )
                        if (path == null) {
                            EasyUtils.postUI {
                                notifyError("创建临时文件失败，见log日志")
                            }
                            return@execute
                        }
                        params.putString("imageLocalUrl", path)
                        doShare(activity, params, Scene.QQ)
                    }
                    pool.shutdown()
                }
            }
        }
    }

    /**
     * Qzone image shares send req_type 3, which shareTo routes to publishToQzone because it is not
     * 1; the path goes in a one-element imageUrl list.
     */
    private fun shareImgQzone(activity: Activity, imageObj: ImageObject) {
        val params = Bundle().apply {
            putInt("req_type", 3)
        }
        when (imageObj) {
            is ImageObject.LocalFile -> {
                params.putStringArrayList(
                    "imageUrl",
                    arrayListOf(imageObj.path)
                )
                doShare(activity, params, Scene.Qzone)
            }
            is ImageObject.ByteData -> {
                EasyUtils.newSingleThreadExecutor().also { pool ->
                    pool.execute {
                        val path = EasyUtils.createCacheFile(
                            activity.applicationContext, imageObj.imageData
                        )
                        if (path == null) {
                            EasyUtils.postUI {
                                notifyError("创建临时文件失败，见log日志")
                            }
                            return@execute
                        }
                        params.putStringArrayList(
                            "imageUrl",
                            arrayListOf(path)
                        )
                        doShare(activity, params, Scene.Qzone)
                    }
                    pool.shutdown()
                }
            }
        }
    }

    /**
     * Runs shareTo directly when the current thread's looper is the main looper; otherwise, as on
     * the executor threads above, hands it to EasyUtils.postUI.
     */
    private fun doShare(activity: Activity, params: Bundle, scene: Scene) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            shareTo(activity, params, scene)
        } else {
            EasyUtils.postUI {
                shareTo(activity, params, scene)
            }
        }
    }

    private fun shareTo(activity: Activity, params: Bundle, scene: Scene) {
        // A new listener for each share, whose lambdas forward to this class's notify methods; it
        // is kept in the field so onActivityResult can pass it to the SDK.
        shareListener = ShareListener(
            { notifySucceed() },
            { notifyCancel() },
            { notifyError(it) }
        )
        if (scene == Scene.Qzone) {
            // req_type 1 is a web page share, anything else is published
            val reqType = params.getInt("req_type")
            if (reqType == 1) {
                tencent.shareToQzone(activity, params, shareListener)
            } else {
                tencent.publishToQzone(activity, params, shareListener)
            }
        } else {
            // Every non-Qzone scene shares to QQ regardless of req_type.
            tencent.shareToQQ(activity, params, shareListener)
        }
    }

    /**
     * Claims every result while a listener is set, whatever the requestCode, and lets
     * Tencent.onActivityResultData dispatch it to that listener; returns false when no share has
     * started or after release.
     */
    internal fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (shareListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener)
            return true
        }
        return false
    }

    override fun release(activity: Activity) {
        super.release(activity)
        // The listener is dropped after the base release runs, so later activity results are no
        // longer claimed.
        shareListener = null
    }

    /**
     * Adapter from Tencent's UI callbacks to three plain lambdas, logging each outcome through
     * Debugger.
     */
    private inner class ShareListener(
        private val succeedBlock: () -> Unit,
        private val cancelBlock: () -> Unit,
        private val errorBlock: (String) -> Unit
    ) : DefaultUiListener() {

        override fun onComplete(response: Any?) {
            Debugger.d("QQ分享成功")
            succeedBlock.invoke()
        }

        override fun onError(e: UiError?) {
            // With a null UiError, both the code and the message render as the text null inside
            // the string.
            val errMsg = "QQ分享失败${e?.errorCode},${e?.errorMessage}"
            Debugger.e(errMsg)
            errorBlock.invoke(errMsg)
        }

        override fun onCancel() {
            Debugger.d("QQ分享取消")
            cancelBlock.invoke()
        }

        /**
         * Warnings are only logged; none of the three lambdas is invoked here.
         */
        override fun onWarning(code: Int) {
            Debugger.e("QQ分享警告:$code")
        }
    }

}
