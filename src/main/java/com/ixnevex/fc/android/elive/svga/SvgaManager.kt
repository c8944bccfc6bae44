/*
 * Queues animation URLs and plays them one at a time through the shared SVGA parser. play adds to
 * mQueue and calls next only when nothing is playing; next takes the head, decodes it and shows
 * the view, and the finish callback hides the view and calls next again. initialize must run
 * before play so the callback is set; destroy stops playback and blocks further plays until
 * initialize runs again.
 */
package com.ixnevex.fc.android.elive.svga

import android.view.View
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

/** Plays the room's special-gift animations one after another in the given view, hidden between them. */
class SvgaManager(private val imageView: SVGAImageView) {
    /**
     * First in, first out: next always takes index 0.
     */
    private val mQueue = ArrayList<String>()
    /**
     * True from when next takes a URL until it finishes or fails, so play does not start a second
     * decode.
     */
    private var mPlaying = false
    private var mDestroyed = false

    fun initialize() {
        mDestroyed = false
        imageView.visibility = View.GONE
        // One loop, so onFinished fires after a single run and moves the queue on.
        imageView.setLoops(1)
        imageView.setCallback(object : SVGACallback {
            override fun onPause() {}
            override fun onRepeat() {}
            override fun onStep(frame: Int, percentage: Double) {}
            override fun onFinished() {
                imageView.visibility = View.GONE
                mPlaying = false
                next()
            }
        })
    }

    fun play(url: String?) {
        if (url.isNullOrEmpty() || mDestroyed) return
        mQueue.add(url)
        if (!mPlaying) next()
    }

    private fun next() {
        if (mDestroyed || mQueue.isEmpty()) return
        mPlaying = true
        val url = mQueue.removeAt(0)
        try {
            SVGAParser.shareParser().decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // A decode that completes after destroy is dropped and the view stays hidden.
                    if (mDestroyed) return
                    imageView.visibility = View.VISIBLE
                    imageView.setVideoItem(videoItem)
                    imageView.startAnimation()
                }

                // A failed decode skips to the next entry rather than stalling the queue.
                override fun onError() {
                    mPlaying = false
                    next()
                }
            })
        } catch (e: Exception) {
            // A malformed URL throws from the URL constructor and is skipped the same way.
            mPlaying = false
            next()
        }
    }

    fun destroy() {
        mDestroyed = true
        mQueue.clear()
        imageView.stopAnimation(true)
    }
}
