/*
 * Each addHeart call adds a new red heart glyph at the bottom centre. It then moves the heart up
 * by the layout's full height while fading it out over one second.
 */
package org.quavetor.app.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Hearts that rise from the bottom and fade out (a like's animation).
 */
class PeriscopeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    fun addHeart() {
        val heart = TextView(context)
        heart.text = "\u2764"
        heart.setTextColor(Color.rgb(229, 57, 53))
        addView(heart, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        // height is read when the heart is added, so in a layout not yet measured (height 0) the
        // heart only fades. It removes itself at the end, so repeated calls leave no views behind.
        heart.animate().translationY(-height.toFloat()).alpha(0f).setDuration(1000)
            .withEndAction { removeView(heart) }.start()
    }
}
