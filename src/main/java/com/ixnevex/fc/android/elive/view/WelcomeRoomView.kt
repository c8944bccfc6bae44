/*
 * Shows one welcome line by sliding this text view in from the left, animating its start margin,
 * then sets it GONE 2 s after the slide ends. show sets the text and calls enter. enter reads the
 * resting margin once, cancels any running slide and starts a new animator. That animator's end
 * listener schedules the hide on a handler, and detaching cancels both.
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

// 支持动画执行 到 目的地后 自动 隐藏 等功能 的 欢迎进入直播助手
class WelcomeRoomView : AppCompatTextView {

    // view 进入 动画 时长
    private val ENTER_ANIMATION_DURATION = 400L
    /**
     * Delay after the slide finishes before the view is hidden.
     */
    private val DISMISS_DURATION = 2000L

    private var mEnterAnimator: ValueAnimator? = null
    /**
     * Zero means not yet read, so a resting margin of 0 is read again on each call.
     */
    private var mMarginStart: Int = 0 // 最终停留的 左侧 MarginStart 位置大小

    /**
     * A Handler built without a Looper uses the current thread's looper, so this view must be
     * created on a looper thread.
     */
    private val mDismissHandler = Handler()
    private val mDismissTask: Runnable = Runnable {
        visibility = View.GONE
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun show(welcomeStr: String?) {
        // A null or empty string leaves the view unchanged.
        if (!TextUtils.isEmpty(welcomeStr)) {
            text = welcomeStr
            enter()
        }
    }

    // 显示欢迎语
    private fun enter() {
        visibility = View.VISIBLE
        // Cancelling also runs the old end listener, which posts a hide. The new slide's end
        // listener removes that hide and posts its own.
        mEnterAnimator?.cancel()
        mEnterAnimator = null

        if (mMarginStart == 0) {
            val layoutParams = layoutParams
            mMarginStart = if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.marginStart
            } else {
                0
            }
        }

        // Runs from fully off-screen left to the resting margin. With width 300 and margin 20 it
        // goes from -320 to 20.
        val animator = ValueAnimator.ofInt(-width - mMarginStart, mMarginStart)
            .apply {
                addUpdateListener {
                    val lp = layoutParams as? ViewGroup.MarginLayoutParams
                    if (lp != null) {
                        lp.marginStart = it.animatedValue as Int
                    }
                    // Reassigning layoutParams makes each frame's new margin take effect.
                    layoutParams = lp
                }

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Clears any earlier pending hide, so the 2 s count starts again from the
                        // latest slide.
                        mDismissHandler.removeCallbacksAndMessages(null)
                        mDismissHandler.postDelayed(mDismissTask, DISMISS_DURATION)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
                duration = ENTER_ANIMATION_DURATION
                interpolator = LinearInterpolator()
            }

        mEnterAnimator = animator
        mEnterAnimator?.start()
    }

    override fun onDetachedFromWindow() {
        // Stops pending work, so no callback touches the view after it is detached.
        mEnterAnimator?.cancel()
        mDismissHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }
}
