/*
 * The chosen point lives in index: setPointLocation moves it from outside, a touch moves it and
 * reports the new value, and onDraw paints the line, the point dots and the theme-coloured thumb
 * from it. The thumb starts on the second point.
 */
package com.ixnevex.fc.android.sdk.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.ixnevex.fc.android.sdk.core.config.Config
import kotlin.math.roundToInt

/**
 * Font size picker: a line with four points (small, standard, large, extra large) and a thumb on
 * the chosen one. A tap or drag picks the nearest point and tells the index listener (0-based).
 */
class BeautySeekBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val count = 4
    private var index = 1
    private var listener: ((Int) -> Unit)? = null
    private val density = resources.displayMetrics.density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY; strokeWidth = 2 * density }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** Puts the thumb on point [location] (1-based: 1 small .. 4 extra large). */
    fun setPointLocation(location: Int) {
        // 1-based in, 0-based stored: location 3 gives index 2, while 0 and 9 clamp to 0 and 3.
        index = (location - 1).coerceIn(0, count - 1)
        invalidate()
    }

    fun setIndexListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    /**
     * Points sit evenly between 16 dp insets: at width 320 px and density 1 they fall at 16, 112,
     * 208 and 304.
     */
    private fun pointX(i: Int): Float {
        val pad = 16 * density
        return pad + (width - 2 * pad) * i / (count - 1)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width follows the parent's spec; height asks for 48 dp within what the spec allows.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize((48 * density).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        canvas.drawLine(pointX(0), y, pointX(count - 1), y, linePaint)
        for (i in 0 until count) canvas.drawCircle(pointX(i), y, 4 * density, linePaint)
        // The theme colour is read on every draw, so a changed theme shows at the next redraw.
        thumbPaint.color = Config.getInstance().themeColor
        canvas.drawCircle(pointX(index), y, 10 * density, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_UP) {
            // At 32 dp wide or less the points coincide, so the touch is consumed but picks
            // nothing.
            val step = (pointX(1) - pointX(0)).takeIf { it > 0 } ?: return true
            // Rounds to the nearest point: with the points above, x = 150 gives (150 - 16) / 96 ≈
            // 1.4, point 1; touches past either end clamp to it.
            val picked = ((event.x - pointX(0)) / step).roundToInt().coerceIn(0, count - 1)
            if (picked != index) {
                index = picked
                invalidate()
                listener?.invoke(index)
            }
            if (event.action == MotionEvent.ACTION_UP) performClick()
        }
        return true
    }

    override fun performClick() = super.performClick()
}
