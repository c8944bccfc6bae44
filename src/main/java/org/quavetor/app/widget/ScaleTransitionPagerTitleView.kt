/*
 * Adds a scale effect on top of the base class's colour transition. The scale moves linearly
 * between minScale and 1 as the pager reports enter and leave progress, then snaps to 1 or
 * minScale on select and deselect.
 */
package org.quavetor.app.widget

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * A tab title that grows to full size as it is selected and shrinks to minScale as it is left.
 */
class ScaleTransitionPagerTitleView(context: Context) : ColorTransitionPagerTitleView(context) {
    var minScale = 0.85f

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.onEnter(index, totalCount, enterPercent, leftToRight)
        // With the default 0.85, enterPercent 0.5 gives 0.85 + 0.15 × 0.5 = 0.925, and
        // enterPercent 1 gives full size.
        scale(minScale + (1f - minScale) * enterPercent)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        super.onLeave(index, totalCount, leavePercent, leftToRight)
        // This mirrors onEnter: leavePercent 0 keeps 1 and leavePercent 1 reaches minScale.
        // Halfway gives 1 − 0.15 × 0.5 = 0.925 with the default.
        scale(1f + (minScale - 1f) * leavePercent)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        scale(1f)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        scale(minScale)
    }

    private fun scale(value: Float) {
        scaleX = value
        scaleY = value
    }
}
