/*
 * Base class for share requests. It holds the error, cancel and succeed callbacks and a target
 * Scene, all set through chained calls that return the same request. Subclasses implement the
 * three protected share methods and report the outcome through notifySucceed, notifyCancel and
 * notifyError, which pass along whatever scene is current. setScene should come before the public
 * share calls because they read scene when invoked. Image inputs are turned into an ImageObject
 * first; uri and bitmap sources are written to a cache file on a background thread.
 */
package com.ixnevex.android.easysocial.base

import android.app.Activity
import com.ixnevex.android.easysocial.callback.ShareCancelCallback
import com.ixnevex.android.easysocial.callback.ShareErrorCallback
import com.ixnevex.android.easysocial.callback.ShareSucceedCallback
import com.ixnevex.android.easysocial.pojo.Image
import com.ixnevex.android.easysocial.pojo.ImageObject
import com.ixnevex.android.easysocial.pojo.WebPageObject
import com.ixnevex.android.easysocial.utils.Debugger
import com.ixnevex.android.easysocial.utils.EasyUtils

/**
 * 分享请求的基类
 */
@Suppress("unused")
abstract class RequestShare<T : IMediaMessage> {

    /**
     * The callbacks are nullable, so a notify call with no matching callback set does nothing.
     */
    private var errorCallback: ShareErrorCallback? = null
    private var cancelCallback: ShareCancelCallback? = null
    private var succeedCallback: ShareSucceedCallback? = null
    /**
     * Stays UNKNOWN until setScene is called, and release puts it back to UNKNOWN.
     */
    private var scene: Scene = Scene.UNKNOWN

    protected abstract fun shareMediaMessage(activity: Activity, mediaMessage: T, scene: Scene)

    protected abstract fun shareWebPage(activity: Activity, pageObj: WebPageObject, scene: Scene)

    protected abstract fun shareImage(activity: Activity, imageObj: ImageObject, scene: Scene)

    /**
     * Returns this so calls can be chained, for example onError(e).onSucceed(s).setScene(sc).
     */
    fun onError(error: ShareErrorCallback): RequestShare<T> {
        this.errorCallback = error
        return this
    }

    fun onCancel(cancel: ShareCancelCallback): RequestShare<T> {
        this.cancelCallback = cancel
        return this
    }

    fun onSucceed(succeed: ShareSucceedCallback): RequestShare<T> {
        this.succeedCallback = succeed
        return this
    }

    protected fun notifySucceed() {
        succeedCallback?.onSucceed(scene)
    }

    protected fun notifyCancel() {
        cancelCallback?.onCancel(scene)
    }

    protected fun notifyError(info: String) {
        errorCallback?.onError(scene, info)
    }

    /**
     * Open so that subclasses can clear their own state as well. Nulling the callbacks means the
     * request keeps no references to them afterwards.
     */
    internal open fun release(activity: Activity) {
        this.errorCallback = null
        this.cancelCallback = null
        this.succeedCallback = null
        this.scene = Scene.UNKNOWN
    }

    fun setScene(scene: Scene): RequestShare<T> {
        this.scene = scene
        return this
    }

    fun shareMediaMessage(activity: Activity, mediaMessage: IMediaMessage) {
        shareMediaMessage(activity, mediaMessage as T, scene)
    }

    fun shareWebPage(activity: Activity, webPageObject: WebPageObject) {
        Debugger.d("shareWebPage, scene=$scene, $webPageObject")
        shareWebPage(activity, webPageObject, scene)
    }

    /**
     * The first non-null source wins, in the order file, data, uri, bitmap. An image that has both
     * data and a bitmap shares only the bytes. If every source is null, nothing is shared and no
     * callback fires.
     */
    fun shareImage(activity: Activity, image: Image) {
        val file = image.file
        val data = image.data
        val uri = image.uri
        val bitmap = image.bitmap
        when {
            file != null -> {
                // A missing or zero-length file is reported through notifyError on the calling
                // thread, and the subclass is never called.
                if (!file.exists()) {
                    Debugger.e("shareImage, localFile not exists : ${file.absolutePath} ")
                    notifyError("文件不存在")
                    return
                }
                val size = file.length()
                Debugger.d("shareImage, file size=$size")
                if (size <= 0) {
                    Debugger.e("shareImage, localFile size is zero : ${file.absolutePath} ")
                    notifyError("文件为空")
                    return
                }
                val path = file.absolutePath
                shareImage(activity, ImageObject.LocalFile(path), scene)
            }
            data != null -> {
                shareImage(activity, ImageObject.ByteData(data), scene)
            }
            uri != null -> {
                // On success the subclass shareImage runs on this worker thread, not on the UI
                // thread. Only the failure notice is posted back to the UI.
                val es = EasyUtils.newSingleThreadExecutor()
                es.execute {
                    val f = EasyUtils.createCacheFile(activity, uri)
                    if (f != null) {
                        shareImage(activity, ImageObject.LocalFile(f), scene)
                    } else {
                        Debugger.e("WxRequestShare, uri存储到本地失败")
                        EasyUtils.postUI {
                            notifyError("uri存储到本地失败")
                        }
                    }
                }
                es.shutdown()
            }
            bitmap != null -> {
                val es = EasyUtils.newSingleThreadExecutor()
                es.execute {
                    // Writes the bitmap to a cache file using the image's needRecycle and quality
                    // settings, with the application context rather than the activity.
                    val cachePath = EasyUtils.createCacheFile(
                        activity.applicationContext,
                        bitmap,
                        image.needRecycle,
                        image.quality
                    )
                    if (cachePath != null) {
                        // As in the uri branch, the subclass is called from the worker thread
                        // here.
                        shareImage(activity, ImageObject.LocalFile(cachePath), scene)
                    } else {
                        Debugger.e("shareImage, bitmap存储到本地失败")
                        EasyUtils.postUI {
                            notifyError("bitmap存储到本地失败")
                        }
                    }
                }
                es.shutdown()
            }
        }
    }

}
