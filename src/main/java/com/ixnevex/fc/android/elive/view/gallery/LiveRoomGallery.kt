package com.ixnevex.fc.android.elive.view.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.abs

enum class Direction { Next, Prev }

interface OnBackupPrepareDismissListener {
    fun onPrepare(direction: Direction)
    fun onDismiss(direction: Direction)
}

/**
 * The room screen's frame: a vertical fling asks whether a room lies that way, shows its cover (backup)
 * while the content slides out, clears the room's views and reports the completed slide.
 */
class LiveRoomGallery @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var mCanSlideTo: ((Direction) -> Boolean)? = null
    private var mComplete: ((Direction) -> Unit)? = null
    private var mClearView: (() -> Unit)? = null
    private var mBackupListener: OnBackupPrepareDismissListener? = null
    private val mDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (abs(velocityY) <= abs(velocityX)) return false
            return slideTo(if (velocityY < 0) Direction.Next else Direction.Prev)
        }
    })

    fun setCanSlideToCallback(callback: (Direction) -> Boolean) {
        mCanSlideTo = callback
    }

    fun setCompleteCallback(callback: (Direction) -> Unit) {
        mComplete = callback
    }

    fun setOnClearViewCallback(callback: () -> Unit) {
        mClearView = callback
    }

    fun setOnBackupPrepareDismissListener(listener: OnBackupPrepareDismissListener) {
        mBackupListener = listener
    }

    /** Slides to the next or previous room when there is one; false when not. */
    fun slideTo(direction: Direction): Boolean {
        if (mCanSlideTo?.invoke(direction) != true) return false
        mBackupListener?.onPrepare(direction)
        val distance = if (direction == Direction.Next) -height.toFloat() else height.toFloat()
        val content = if (childCount > 0) getChildAt(childCount - 1) else null
        // The room is cleared, the slide reported and the cover dismissed once the content has slid out.
        val finish = {
            mClearView?.invoke()
            mComplete?.invoke(direction)
            mBackupListener?.onDismiss(direction)
        }
        content?.animate()?.translationY(distance)?.setDuration(200)?.withEndAction {
            content.translationY = 0f
            finish()
        } ?: finish()
        return true
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // A fling that slides takes the gesture, so the room's views get a cancel, not a tap.
        return mDetector.onTouchEvent(ev) && ev.actionMasked == MotionEvent.ACTION_UP
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = mDetector.onTouchEvent(event)
}
