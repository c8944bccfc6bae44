/*
 * Extends GSY's standard player for a live stream. The setters store a prepare background, a
 * playing colour and a play callback. startPlayLogic shows the background before each start, and
 * startAfterPrepared switches to the colour and runs the callback once the stream is prepared.
 */
package com.ixnevex.fc.android.elive.player

import android.content.Context
import android.util.AttributeSet
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/** The room's stream player: a background while it prepares, a colour once playing, a tap toggles the room's overlay. */
class LivePlayer : StandardGSYVideoPlayer {
    /**
     * 0 means no background resource, in which case startPlayLogic leaves the current background
     * as it is.
     */
    private var mPrepareBackground = 0
    /**
     * If left at 0, the view turns transparent while playing.
     */
    private var mPlayingColor = 0
    private var mOnPlay: (() -> Unit)? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setPlayerPrepareBackgroundResource(resId: Int) {
        mPrepareBackground = resId
        setBackgroundResource(resId)
    }

    fun setPlayingBackgroundColor(color: Int) {
        mPlayingColor = color
    }

    fun setOnClickUiToggleListener(listener: () -> Unit) {
        // The whole player view is the click target, and any earlier click listener is replaced.
        setOnClickListener { listener() }
    }

    fun setOnPlayListener(listener: () -> Unit) {
        mOnPlay = listener
    }

    override fun startPlayLogic() {
        // Restores the prepare background on every start, so a restart after playing shows it
        // again until the stream is prepared.
        if (mPrepareBackground != 0) setBackgroundResource(mPrepareBackground)
        super.startPlayLogic()
    }

    override fun startAfterPrepared() {
        super.startAfterPrepared()
        setBackgroundColor(mPlayingColor)
        mOnPlay?.invoke()
    }
}
