/*
 * Makes a RecyclerView's height follow its width. Once a positive ratio is set, the width comes
 * from the parent's spec. The height becomes that width, minus twice marginH converted from dp,
 * divided by ratio. Both values go to the superclass as exact specs, and with no ratio set the
 * view measures normally.
 */
package com.ixnevex.fc.usercenter.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import me.bravanex.android.tools.dp2px

/**
 *  @describe : 以设置的比例确定高度
 */
class RatioRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    // 左右边距 (dp), 计算高度时会从宽度中减去两倍
    var marginH = 0

    var ratio: Float = 0F
        set(value) {
            // Values of zero or below and unchanged values are ignored, so a ratio once set can't
            // go back to the default measuring path, and equal values cause no extra layout pass.
            if (value == field || value <= 0f) return
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio > 0f) {
            // This first pass uses default sizes only to learn the width the parent allows.
            setMeasuredDimension(
                getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec)
            )
            val measuredWidth = measuredWidth
            val widthSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY)
            // For example, if the width is 1080 and dp2px returns 80 for marginH * 2, a ratio of 2
            // gives a height of (1080 - 80) / 2 = 500.
            val heightSpec = View.MeasureSpec.makeMeasureSpec(
                ((measuredWidth - context.dp2px(marginH * 2f)) / ratio).toInt(),
                View.MeasureSpec.EXACTLY
            )
            super.onMeasure(widthSpec, heightSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
