/*
 * A badge whose drawable is a filled circle; the Builder collects the color and radius and passes
 * the drawable and the anchor to Badge.
 */
package me.bravanex.android.badge

import android.graphics.Canvas
import android.view.View

/** A round dot on the anchor's top-end corner. */
class DotBadge private constructor(anchor: View, drawable: DotDrawable) : Badge(drawable, anchor, Gravity.TopEnd) {

    private class DotDrawable(color: Int, private val radius: Int) : BadgeDrawable(color) {
        override fun draw(canvas: Canvas) {
            // The circle is centered on the bounds, so it stays centered even when the bounds are
            // larger than its intrinsic size.
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius.toFloat(), paint)
        }

        /**
         * The intrinsic size is the diameter, so the default radius of 6 px gives a 12 by 12 px
         * badge.
         */
        override fun getIntrinsicWidth() = radius * 2
        override fun getIntrinsicHeight() = radius * 2
    }

    class Builder {
        private var backgroundColor = 0xFFD12F2F.toInt()
        private var radius = 6

        fun setBackgroundColor(color: Int) = apply { backgroundColor = color }
        fun setRadius(radius: Int) = apply { this.radius = radius }
        fun build(anchor: View) = DotBadge(anchor, DotDrawable(backgroundColor, radius))
    }
}
