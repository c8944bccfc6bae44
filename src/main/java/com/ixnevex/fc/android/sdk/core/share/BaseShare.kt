/*
 * Shared base for share back ends. Subclasses implement the web page, image, media message and
 * mini-program actions. Callers set the three result callbacks through chained onSucceed, onError
 * and onCancel calls, which return the subclass type. A subclass that routes a share through
 * ShareHostActivity calls toHostPage. It packs the scene and the current callbacks into a
 * ShareWrap, lets the block fill the content through HostShare, and starts the activity with it.
 */
package com.ixnevex.fc.android.sdk.core.share

import android.content.Context
import com.ixnevex.android.easysocial.base.IMediaMessage
import com.ixnevex.android.easysocial.base.Scene
import com.ixnevex.android.easysocial.callback.ShareCancelCallback
import com.ixnevex.android.easysocial.callback.ShareErrorCallback
import com.ixnevex.android.easysocial.callback.ShareSucceedCallback
import com.ixnevex.android.easysocial.pojo.Image
import com.ixnevex.android.easysocial.pojo.WebPageObject

/** What a share sheet offers, and the callbacks its shares report to. */
abstract class BaseShare<T : BaseShare<T>> {
    var succeedCallback: ShareSucceedCallback? = null
    var errorCallback: ShareErrorCallback? = null
    var cancelCallback: ShareCancelCallback? = null

    /**
     * The unchecked cast holds only when each subclass names itself as T, as in class X :
     * BaseShare<X>.
     */
    @Suppress("UNCHECKED_CAST")
    fun onSucceed(callback: ShareSucceedCallback): T = (this as T).also { succeedCallback = callback }

    @Suppress("UNCHECKED_CAST")
    fun onError(callback: ShareErrorCallback): T = (this as T).also { errorCallback = callback }

    @Suppress("UNCHECKED_CAST")
    fun onCancel(callback: ShareCancelCallback): T = (this as T).also { cancelCallback = callback }

    abstract fun shareWebPage(webPageObject: WebPageObject)

    abstract fun shareImage(image: Image)

    abstract fun shareMediaMessage(mediaMessage: IMediaMessage)

    /** Opens a WeChat mini program ([type]: 0 release, 1 test, 2 preview). */
    abstract fun goWXApp(username: String, path: String, type: Int)

    /** Shares to [scene] through [ShareHostActivity]; [block] names what is shared. */
    protected fun toHostPage(context: Context, scene: Scene, block: (HostShare) -> Unit) {
        // The callbacks are read at this point, so callbacks set after toHostPage is called do not
        // reach this share.
        val wrap = ShareHostActivity.ShareWrap(scene, cancelCallback, errorCallback, succeedCallback)
        block(HostShare(wrap))
        ShareHostActivity.start(context, wrap)
    }

    /** Fills the request the host activity runs. */
    class HostShare internal constructor(private val wrap: ShareHostActivity.ShareWrap) {
        fun shareWebPage(webPageObject: WebPageObject) {
            wrap.webPageObject = webPageObject
        }

        fun shareImage(image: Image) {
            wrap.image = image
        }

        fun shareMediaMessage(mediaMessage: IMediaMessage) {
            wrap.mediaMessage = mediaMessage
        }
    }
}
