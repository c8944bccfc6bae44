/*
 * A count badge: setNumb sets the drawable's text and the visibility, and NumberDrawable sizes
 * itself from that text, giving a circle for short text and a pill once the text outgrows the
 * height.
 */
package me.bravanex.android.badge

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

/** A count in a round (or pill-shaped) badge on the anchor's top-end corner; hidden at 0, "99+" above 99. */
class NumberBadge private constructor(anchor: View, private val drawable: NumberDrawable) :
    Badge(drawable, anchor, Gravity.TopEnd) {

    class NumberDrawable(color: Int, textSize: Int, private val padding: Int) : BadgeDrawable(color) {
        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = Color.WHITE
            this.textSize = textSize.toFloat()
            textAlign = Paint.Align.CENTER
        }
        var text = ""

        override fun draw(canvas: Canvas) {
            // The corner radius is half the height, so both ends are semicircles.
            val r = bounds.height() / 2f
            canvas.drawRoundRect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), r, r, paint)
            // Ascent is negative, so this moves the baseline down to center the glyphs: ascent -18
            // and descent 5 put it 6.5 px below the center.
            val baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint)
        }

        override fun getIntrinsicHeight() = (textPaint.descent() - textPaint.ascent()).toInt() + padding * 2
        /**
         * The width is never less than the height: with height 27 and padding 2, text measuring 30
         * gives width 34, while a digit measuring 15 stays at 27.
         */
        override fun getIntrinsicWidth() = maxOf(intrinsicHeight, textPaint.measureText(text).toInt() + padding * 2)
    }

    fun setNumb(number: Int) {
        drawable.text = if (number > 99) "99+" else number.toString()
        // Zero and negative numbers are hidden, though a negative number still becomes the text.
        setVisibility(number > 0)
    }

    class Builder {
        private var textSize = 20
        private var backgroundColor = 0xFFD12F2F.toInt()
        private var circlePadding = 2

        fun setTextSize(px: Int) = apply { textSize = px }
        fun setBackgroundColor(color: Int) = apply { backgroundColor = color }
        fun setCirclePadding(px: Int) = apply { circlePadding = px }
        fun build(anchor: View) = NumberBadge(anchor, NumberDrawable(backgroundColor, textSize, circlePadding)).apply {
            // A new badge starts hidden, with empty text, until setNumb gets a positive count.
            setVisibility(false)
        }
    }
}
