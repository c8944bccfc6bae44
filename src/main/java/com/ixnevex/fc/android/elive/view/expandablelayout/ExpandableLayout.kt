/*
 * Caps the frame's height at 120 dp while collapsed and lets it keep its measured height once
 * opened; toggle flips the flag and asks for a new layout.
 */
package com.ixnevex.fc.android.elive.view.expandablelayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Shows its content cut to a few lines' height, or whole once expanded. */
class ExpandableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var isExpanded = false
        private set
    private val collapsedHeight = (120 * resources.displayMetrics.density).toInt()

    fun toggle() {
        isExpanded = !isExpanded
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Content measured at 300 dp shows as 120 dp while collapsed, and content under 120 dp
        // keeps its own height.
        if (!isExpanded && measuredHeight > collapsedHeight) {
            setMeasuredDimension(measuredWidth, collapsedHeight)
        }
    }
}
