/*
 * Queues "entered the live room" messages and shows them one at a time. Each one slides in from
 * the left over 200 ms and turns INVISIBLE 2 s after the slide ends. addUser appends to the queue
 * and starts the loop the first time. mLoopTask takes the oldest message, shows it through enter,
 * and reposts itself every LOOP_DURATION whether or not a message was shown. Detaching clears both
 * handlers and resets mIsLoop, so the next addUser restarts the loop.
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

// 支持 多条消息 轮播的 欢迎进入直播助手
class WelcomeView : AppCompatTextView {

    // view 进入 动画 时长
    private val ENTER_ANIMATION_DURATION = 200L
    // 多条欢迎语 轮训时间
    private val LOOP_DURATION = ENTER_ANIMATION_DURATION + DISMISS_DURATION
    /**
     * Holds only the hide task, so enter can clear it without stopping the loop.
     */
    private val mDismissHandler = Handler()
    private val mLoopHandler = Handler()

    // 提供 显示播放的欢迎语消息存储队列
    private val mQueue = CopyOnWriteArrayList<String>()
    /**
     * True while a loop chain is scheduled. It stops addUser from starting a second chain.
     */
    private var mIsLoop: Boolean = false
    private var mEnterAnimator: ValueAnimator? = null
    private var mMarginStart: Int = 0 // 欢迎语 最终停留的 左侧 MarginStart 的位置大小

    private val mLoopTask: Runnable = Runnable {
        // Takes from the head, so messages show in the order they were added.
        val element = if (!mQueue.isEmpty()) {
            val s = mQueue[0]
            mQueue.removeAt(0)
            s
        } else {
            null
        }

        // An empty queue yields null, and then the view is left as it is.
        if (!TextUtils.isEmpty(element)) {
            text = element
            enter()
        }
        // Reposts even when the queue is empty, so the chain keeps polling and later messages only
        // need to be appended.
        loop()
    }

    private val mDismissTask: Runnable = Runnable {
        // INVISIBLE keeps the view's space in the layout, unlike the GONE used by WelcomeRoomView.
        visibility = View.INVISIBLE
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun addUser(userName: String?) {
        // A null name gives a message with no name before the text.
        val element = String.format("%s进入了直播间", userName ?: "")

        mQueue.add(element)

        // 首次加入时启动轮播
        if (!mIsLoop) {
            // Removes earlier loop posts before posting, so only one chain runs.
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

        // A new message cancels the previous pending hide, so the new message is not hidden early.
        mDismissHandler.removeCallbacksAndMessages(null)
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

        // Same range as in WelcomeRoomView. With width 300 and margin 20 it goes from -320 to 20.
        val animator = ValueAnimator.ofInt(-width - mMarginStart, mMarginStart)
            .apply {
                addUpdateListener {
                    val lp = layoutParams as? ViewGroup.MarginLayoutParams
                    if (lp != null) {
                        lp.marginStart = it.animatedValue as Int
                    }
                    layoutParams = lp
                }

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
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
        mEnterAnimator?.cancel()
        mDismissHandler.removeCallbacksAndMessages(null)
        // The queue is kept, so waiting messages resume after the next addUser.
        mLoopHandler.removeCallbacksAndMessages(null)
        mIsLoop = false
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * A companion constant is already set when the instance computes LOOP_DURATION, giving 200
         * + 2000 = 2200 ms between messages.
         */
        private const val DISMISS_DURATION = 2000L // 进入完成后 到 隐藏 的延迟时长
    }
}
