/*
 * Draws one row of round dots, centred horizontally and sized from the view height. A filled dot
 * in the selected colour slides between them by position plus offset, and setting the space or
 * either colour redraws the view.
 */
package me.bravanex.android.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

class SimpleIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseIndicatorView(context, attrs) {

    private val paint = Paint().apply {
        isAntiAlias = true
    }

    var space = 8f
        set(value) {
            field = value
            invalidate()
        }

    var selectedColor: Int = Color.WHITE
        set(value) {
            field = value
            invalidate()
        }

    var color = Color.GRAY
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        if (width == 0 || height == 0 || size <= 0) {
            return
        }
        // Each dot is as wide as the view is tall. For example, height 20, size 3 and space 8 give
        // 3*20 + 2*8 = 76 px.
        val contentWidth = height * size + (size - 1) * space
        val radius = height / 2.toFloat()
        // Centre of the first dot: the left edge of the centred row plus one radius.
        val startX = (width - contentWidth) / 2 + radius
        paint.color = color
        (0 until size).forEach {
            // Unselected dots use a radius one pixel smaller, so the full-size selected dot drawn
            // after them covers one completely.
            canvas.drawCircle(startX + (2 * radius + space) * it, radius, radius - 1, paint)
        }
        // The offset is measured in dot steps. For example, position 1 and offset 0.5 place the
        // selected dot halfway between the second and third dots.
        val selectedX = (2 * radius + space) * (position + positionOffset)
        paint.color = selectedColor
        canvas.drawCircle(startX + selectedX, radius, radius, paint)
    }
}
