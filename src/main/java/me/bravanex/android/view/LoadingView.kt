/*
 * Draws a twelve-line spinner whose lines fade in opacity around a circle, turned by a repeating
 * ValueAnimator. The animator writes its value into animateValue and invalidates the view, and
 * onDraw turns that value into a whole-line rotation. Attachment and visibility drive start and
 * stop. stop discards the animator, so the next start builds a new one from the current duration.
 */
package me.bravanex.android.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import me.bravanex.android.R

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint: Paint
    private var duration: Int
    private var animator: ValueAnimator? = null
    private var animateValue: Int = 0

    private val LINE_COUNT = 12
    private val DEGREE_PER_LINE = 360 / LINE_COUNT

    private val updateListener = ValueAnimator.AnimatorUpdateListener {
        animateValue = it.animatedValue as Int
        invalidate()
    }

    /**
     * Color is read as a plain int that defaults to white, and duration defaults to 600 ms for one
     * full turn.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView)
        val color = typedArray.getInt(R.styleable.LoadingView_android_color, Color.WHITE)
        duration = typedArray.getInt(R.styleable.LoadingView_android_duration, 600)
        typedArray.recycle()
        paint =
            Paint().apply {
                this.color = color
                isAntiAlias = true
                strokeCap = Paint.Cap.ROUND
            }
    }

    override fun onDraw(canvas: Canvas) {
        val minL = Math.min(width, height)
        // animateValue 0..12 gives 0..360 degrees (360 draws as 0), so the spinner turns in
        // whole-line steps.
        val initDegree = animateValue * DEGREE_PER_LINE.toFloat()
        // Integer division: for minL 120, strokes are 10 px wide and 20 px long around center 60,
        // and below 12 px the stroke width is 0. A view that is not square draws in its top-left
        // square.
        val strokeW = minL / 12
        val drawW = minL / 6
        val center = minL * 0.5f
        paint.strokeWidth = strokeW.toFloat()

        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.rotate(initDegree, center, center)
        canvas.translate(center, center)
        for (i in 0 until LINE_COUNT) {
            canvas.rotate(DEGREE_PER_LINE.toFloat())
            // Opacity rises from 21 for the first line to 255 for the twelfth, which points
            // straight up when animateValue is 0.
            paint.alpha = ((i + 1) * 255f / LINE_COUNT).toInt()
            // Moves out to the edge less half a stroke, draws inward, then moves back so the next
            // rotation still turns about the center.
            canvas.translate(0f, (strokeW / 2 - minL / 2).toFloat())
            canvas.drawLine(0f, 0f, 0f, drawW.toFloat(), paint)
            canvas.translate(0f, (minL / 2 - strokeW / 2).toFloat())
        }
        canvas.restoreToCount(layer)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            start()
        } else {
            stop()
        }
    }

    fun setColor(@ColorInt color: Int) {
        // onDraw overwrites the alpha for each line, so only the color's RGB parts show.
        paint.color = color
        invalidate()
    }

    fun setDuration(duration: Int) {
        this.duration = duration
        // A stopped view keeps the new duration for the animator that start creates next.
        animator?.also {
            if (it.isStarted) {
                animator?.setDuration(duration.toLong())
            }
        }
    }

    fun start() {
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, LINE_COUNT).apply {
                addUpdateListener(updateListener)
                setDuration(duration.toLong())
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
            }
        }
        if (animator?.isStarted != true) {
            animator?.start()
        }
    }

    fun stop() {
        animator?.also {
            it.removeUpdateListener(updateListener)
            it.removeAllUpdateListeners()
            it.cancel()
        }
        animator = null
    }
}
