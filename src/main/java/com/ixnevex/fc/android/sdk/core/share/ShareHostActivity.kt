/*
 * Hosts a single EasySocial share request in a blank activity. start stores the caller's ShareWrap
 * in a static map under a fresh key and passes only that key in the intent. onCreate looks the
 * wrap up and runs doShare, which picks platform parameters by scene and sends the one payload the
 * wrap carries. The activity finishes when a callback fires. It also finishes on any onResume
 * after the first, or on a touch after it has been restarted. onDestroy releases EasySocial and
 * removes and clears that request's wrap.
 */
package com.ixnevex.fc.android.sdk.core.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.ixnevex.android.easysocial.EasySocial
import com.ixnevex.android.easysocial.base.IMediaMessage
import com.ixnevex.android.easysocial.base.IPlatformParam
import com.ixnevex.android.easysocial.base.Scene
import com.ixnevex.android.easysocial.callback.ShareCancelCallback
import com.ixnevex.android.easysocial.callback.ShareErrorCallback
import com.ixnevex.android.easysocial.callback.ShareSucceedCallback
import com.ixnevex.android.easysocial.pojo.Image
import com.ixnevex.android.easysocial.pojo.WebPageObject
import com.ixnevex.fc.android.sdk.internal.FcServerConfig
import com.ixnevex.multipleapp.library.MultipleAppContextWrapper
import java.util.concurrent.atomic.AtomicInteger

internal class ShareHostActivity : Activity() {

    companion object {
        private const val REQUEST_KEY = "share_host_request_code"

        /**
         * getAndIncrement gives each start call a distinct key number within the process.
         */
        private val requestCode = AtomicInteger()

        /**
         * Wraps are held here by key because their callbacks cannot travel in the intent; each
         * entry is removed in onDestroy of the activity that used it.
         */
        private val shareMap = hashMapOf<String, ShareWrap>()

        @JvmStatic
        internal fun start(context: Context, wrap: ShareWrap) {
            val requestKey = createRequestKey()
            shareMap[requestKey] = wrap
            val intent = Intent(context, ShareHostActivity::class.java)
                .putExtra(REQUEST_KEY, requestKey)
            context.startActivity(intent)
        }

        private fun createRequestKey() = "share_host_requester_rq#${requestCode.getAndIncrement()}"
    }

    private var isFirst = true
    private var checkTouch = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = View(this)
        setContentView(layout)
        window?.statusBarColor = Color.TRANSPARENT

        // A recreated instance finishes instead of starting the share a second time.
        if (savedInstanceState != null) {
            finish()
            return
        }
        val requestKey = intent?.getStringExtra(REQUEST_KEY)
        if (requestKey.isNullOrEmpty()) {
            finish()
            return
        }
        val shareWrap = shareMap[requestKey]
        if (shareWrap == null) {
            finish()
            return
        }
        doShare(shareWrap)
    }

    override fun onRestart() {
        super.onRestart()
        Log.e("TAGTAG", "onRestart")
        // After returning from another app, the next touch-down in onTouchEvent closes this
        // activity.
        checkTouch = true

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touch = super.onTouchEvent(event)
        if (checkTouch && event.action == MotionEvent.ACTION_DOWN) {
            finish()
        }
        return touch
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.e("TAGTAG", "onNewIntent")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to EasySocial so the platform's success, error or cancel callbacks can
        // fire.
        EasySocial.getInstance().onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // The first onResume directly follows onCreate. A later one means the user came back from
        // the platform app, so the activity closes.
        if (isFirst) {
            isFirst = false
        } else {
            finish()
        }
    }

    private fun doShare(wrap: ShareWrap) {
        val param = getSocialConfig(wrap.scene)
        if (param == null) {
            finish()
            return
        }
        // Each callback forwards to the caller's wrap and then finishes, which in turn clears the
        // wrap in onDestroy.
        var share = EasySocial.with(this, param)
            .shareRequest
            .setScene(wrap.scene)
            .onCancel {
                wrap.cancel?.onCancel(it)
                finish()
            }
            .onError { scene, code ->
                wrap.error?.onError(scene, code)
                finish()
            }
            .onSucceed {
                wrap.succeed?.onSucceed(it)
                finish()
            }
        val webPageObject: WebPageObject? = wrap.webPageObject
        val image: Image? = wrap.image
        val mediaMessage: IMediaMessage? = wrap.mediaMessage
        // Only one payload is sent, checked in the order web page, image, media message; with none
        // set the activity just finishes.
        if (webPageObject != null) {
            share.shareWebPage(this, webPageObject)
        } else if (image != null) {
            share.shareImage(this, image)
        } else if (mediaMessage != null) {
            share.shareMediaMessage(this, mediaMessage)
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        EasySocial.getInstance().release(this)
        // This clears only the wrap for this request; other pending wraps stay in the map.
        intent?.getStringExtra(REQUEST_KEY)?.let { shareMap.remove(it)?.clear() }
        super.onDestroy()
    }

    private fun getSocialConfig(scene: Scene): IPlatformParam? {
        // Scenes outside these pairs give null, which makes doShare finish without sharing.
        return when (scene) {
            Scene.QQ, Scene.Qzone -> FcServerConfig.QQ_CONFIG
            Scene.WXSession, Scene.WXTimeline -> FcServerConfig.WX_CONFIG
            Scene.WEIBO, Scene.WbClientOnly -> FcServerConfig.WEIBO_CONFIG
            else -> null
        }
    }

    /**
     * Carries the scene, the caller's callbacks and one payload; clear drops all references once
     * the request's activity is destroyed.
     */
    class ShareWrap(
        val scene: Scene,
        var cancel: ShareCancelCallback?,
        var error: ShareErrorCallback?,
        var succeed: ShareSucceedCallback?,
    ) {
        var webPageObject: WebPageObject? = null
        var image: Image? = null
        var mediaMessage: IMediaMessage? = null

        fun clear() {
            cancel = null
            error = null
            succeed = null
            webPageObject = null
            image = null
            mediaMessage = null
        }

    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(MultipleAppContextWrapper(newBase))
    }

}
