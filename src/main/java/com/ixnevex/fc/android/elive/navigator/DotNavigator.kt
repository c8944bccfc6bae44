/*
 * Draws a MagicIndicator page navigator as dots in 12 dp slots, one per page. onMeasure asks for a
 * width based on the count, and onDraw centres the row in whatever width the view gets. Only
 * onPageSelected moves the filled dot, because the scroll callbacks are empty.
 */
package com.ixnevex.fc.android.elive.navigator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import net.lucode.hackware.magicindicator.abs.IPagerNavigator

/** A row of dots, one per page; the current page's dot is filled. */
class DotNavigator(context: Context?) : View(context), IPagerNavigator {
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mCircleColor = Color.WHITE
    private var mCircleCount = 0
    var currentIndex = 0
        private set

    fun setCircleColor(color: Int) {
        mCircleColor = color
        invalidate()
    }

    fun setCircleCount(count: Int) {
        mCircleCount = count
        // The wanted width depends on the count, so layout is redone as well as drawing.
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = resources.displayMetrics.density
        // resolveSize keeps the parent's exact size or caps the requested size at the parent's
        // limit. For example, 4 dots at density 2 ask for 96 × 24 px.
        setMeasuredDimension(resolveSize((mCircleCount * 12 * d).toInt(), widthMeasureSpec), resolveSize((12 * d).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val d = resources.displayMetrics.density
        val start = (width - mCircleCount * 12 * d) / 2
        for (i in 0 until mCircleCount) {
            mPaint.color = mCircleColor
            // The current page's dot is filled, and the others are outlined in the same colour.
            mPaint.style = if (i == currentIndex) Paint.Style.FILL else Paint.Style.STROKE
            // Each dot sits in the middle of its 12 dp slot with a 3 dp radius. With density 2, 3
            // dots in a 100 px width start at 14 and centre at 26, 50 and 74.
            canvas.drawCircle(start + (i * 12 + 6) * d, height / 2f, 3 * d, mPaint)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        currentIndex = position
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onAttachToMagicIndicator() {}
    override fun onDetachFromMagicIndicator() {}
    override fun notifyDataSetChanged() {
        invalidate()
    }
}
