/*
 * Set the drawables, padding, delay and item size first. Each startAnimation call then adds count
 * ImageViews at the bottom centre, floats each to the top over two seconds with a random sideways
 * drift while fading it out, and removes each when its animation ends.
 */
package com.ixnevex.fc.android.elive.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.random.Random

/** The likes: hearts that float up from the bottom and fade. */
class HeartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var mDrawables: List<Drawable> = emptyList()
    private var mBottomPadding = 0
    private var mDelay = 0
    private var mItemWidth = 60
    private var mItemHeight = 60

    fun setDrawableList(list: List<Drawable>) {
        mDrawables = list
    }

    fun setBottomPadding(padding: Int) {
        mBottomPadding = padding
    }

    fun setAnimationDelay(delay: Int) {
        mDelay = delay
    }

    fun setItemViewWH(width: Int, height: Int) {
        mItemWidth = width
        mItemHeight = height
    }

    /** Sends count hearts up through a width x height area. */
    fun startAnimation(width: Int, height: Int, count: Int) {
        // With no drawables nothing is added, so setDrawableList must come first.
        if (mDrawables.isEmpty()) return
        for (i in 0 until count) {
            val heart = ImageView(context)
            heart.setImageDrawable(mDrawables[Random.nextInt(mDrawables.size)])
            addView(heart, LayoutParams(mItemWidth, mItemHeight))
            // Centred horizontally: with width 300 and an item width of 60, x is 120.
            heart.x = (width - mItemWidth) / 2f
            // The view's top is 0 in the frame, so this sets translationY; with height 800, item
            // 60 and padding 40 it starts at 700, and animating to 0 carries it to the top.
            heart.y = (height - mItemHeight - mBottomPadding).toFloat()
            // Heart i waits i * mDelay ms, so with delay 100 and count 5 the last starts at 400
            // ms; drift ranges from -mItemWidth to +mItemWidth px.
            heart.animate().setStartDelay((i * mDelay).toLong()).setDuration(2000)
                .translationY(0f).translationXBy(Random.nextInt(-mItemWidth, mItemWidth + 1).toFloat()).alpha(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Removes the finished heart so repeated likes do not pile up child views.
                        removeView(heart)
                    }
                })
        }
    }
}
