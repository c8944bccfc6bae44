/*
 * Adds two image overlays to the standard video player, both created hidden at construction.
 * showWaterAd and showPauseAd load an image with Glide and reveal the overlay, or hide it when no
 * image url is given. hidePauseAD hides only the pause overlay.
 */
package org.quavetor.app.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * The report's video player, with a watermark advert over the video and an advert shown while paused; tapping an
 * advert opens its external link.
 */
class DisclosePlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : StandardGSYVideoPlayer(context, attrs) {
    private val waterAd = advert()
    private val pauseAd = advert()

    /**
     * Both overlays are added as wrap-content children of the player and placed by the player's
     * own layout rules.
     */
    private fun advert() = ImageView(context).also {
        it.visibility = View.GONE
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    private fun show(view: ImageView, url: String?, externalUrl: String?) {
        // A null or empty url hides the overlay instead of leaving an earlier image on screen.
        if (url.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }
        Glide.with(view).load(url).into(view)
        view.visibility = View.VISIBLE
        // The listener is replaced on each show, so a tap follows the latest externalUrl. With no
        // external link, a tap does nothing.
        view.setOnClickListener {
            if (!externalUrl.isNullOrEmpty()) context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(externalUrl)))
        }
    }

    fun showWaterAd(url: String?, externalUrl: String?) = show(waterAd, url, externalUrl)

    fun showPauseAd(url: String?, externalUrl: String?) = show(pauseAd, url, externalUrl)

    fun hidePauseAD() {
        pauseAd.visibility = View.GONE
    }
}
