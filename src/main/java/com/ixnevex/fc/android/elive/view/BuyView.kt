/*
 * Shows queued names one at a time, sliding each one in from the left and hiding it again. addUser
 * formats a line and appends it to a thread-safe queue. Only the first call while idle starts a
 * repeating task on mLoopHandler. Every LOOP_DURATION that task takes the head of the queue, sets
 * it as the text and calls enter, which animates the start margin. After each slide-in,
 * mDismissHandler hides the view. Detaching stops both handlers and the animation and clears
 * mIsLoop, so a later addUser starts the loop again.
 */
package com.ixnevex.fc.android.elive.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import java.util.concurrent.CopyOnWriteArrayList

class BuyView : AppCompatTextView {

    private val ENTER_ANIMATION_DURATION = 200L

    private val DISMISS_DURATION = 2000L

    /**
     * One full cycle is the 200 ms slide-in plus 2000 ms on screen, so a name stays visible for
     * about one cycle before the next one is taken.
     */
    private val LOOP_DURATION = ENTER_ANIMATION_DURATION + DISMISS_DURATION

    private var mEnterAnimator: ValueAnimator? = null

    private val mDismissHandler = Handler()

    private val mLoopHandler = Handler()

    private var mIsLoop = false


    private val mQueue = CopyOnWriteArrayList<String>()

    /**
     * The start margin read from the layout params on the first enter; it is the slide-in target,
     * and 0 means it has not been read yet.
     */
    private var mMarginStart = 0


    /**
     * Takes the head of the queue, or null if the queue is empty. Null or empty text skips the
     * animation, but the task still reschedules itself, so it keeps polling until the view is
     * detached.
     */
    private val mLoopTask = Runnable {
        val user = if (mQueue.isNotEmpty()) {
            val item = mQueue[0]
            mQueue.removeAt(0)
            item
        } else {
            null
        }
        if (!TextUtils.isEmpty(user)) {
            this@BuyView.text = user
            enter()
        }
        loop()
    }


    private val mDismissTask = Runnable {
        visibility = View.INVISIBLE
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * A null name becomes an empty string before the fixed suffix is appended. Only the call that
     * finds the loop idle clears pending tasks and posts the loop immediately; later calls just
     * enqueue.
     */
    fun addUser(userName: String?) {
        val text = String.format("%s正在去买", userName ?: "")
        mQueue.add(text)
        if (!mIsLoop) {
            //loop playing
            mLoopHandler.removeCallbacksAndMessages(null)
            mLoopHandler.post(mLoopTask)
            mIsLoop = true
        }
    }

    private fun loop() {
        mLoopHandler.postDelayed(mLoopTask, LOOP_DURATION)
    }


    private fun enter() {
        visibility = View.VISIBLE

        mDismissHandler.removeCallbacksAndMessages(null)

        mEnterAnimator?.cancel()
        mEnterAnimator = null

        if (mMarginStart == 0) {
            val lp = layoutParams as? ViewGroup.MarginLayoutParams
            mMarginStart = lp?.marginStart ?: 0
        }
        // Example: width 300 and margin 16 animate from -316 to 16, so the view starts fully past
        // the left edge.
        val from = -width - mMarginStart
        val to = mMarginStart
        mEnterAnimator = ValueAnimator.ofInt(from, to)
        // Each frame writes the margin and reassigns layoutParams so the parent lays the view out
        // again.
        mEnterAnimator?.addUpdateListener { animation ->
            val lp = layoutParams as? ViewGroup.MarginLayoutParams
            val margin = animation?.animatedValue as Int
            lp?.marginStart = margin
            layoutParams = lp
        }


        mEnterAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {

                mDismissHandler.removeCallbacksAndMessages(null)

                mDismissHandler.postDelayed(mDismissTask, DISMISS_DURATION)
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }

        })

        mEnterAnimator?.duration = ENTER_ANIMATION_DURATION
        mEnterAnimator?.interpolator = LinearInterpolator()
        mEnterAnimator?.start()
    }


    /**
     * Texts already in mQueue are kept and shown once a later addUser restarts the loop.
     */
    override fun onDetachedFromWindow() {
        mEnterAnimator?.cancel()
        mDismissHandler.removeCallbacksAndMessages(null)
        mLoopHandler.removeCallbacksAndMessages(null)
        mIsLoop = false
        super.onDetachedFromWindow()
    }
}
