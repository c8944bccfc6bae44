/*
 * Holds the item count, current item and scroll offset shared by indicator views, and redraws
 * whenever the current item moves.
 */
package me.bravanex.android.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.View

abstract class BaseIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Indicator {

    protected var size = 0
    protected var position = 0
    protected var positionOffset = 0f

    /**
     * A new count also sends the selection back to the first item with no offset, so set the count
     * before any current item.
     */
    override fun setItemCount(size: Int) {
        this.size = size
        position = 0
        positionOffset = 0f
    }

    override fun setCurrentItem(position: Int) = setCurrentItem(position, 0f)

    override fun setCurrentItem(position: Int, positionOffset: Float) {
        // A forward offset on the last item is dropped. For example, size 3, position 2, offset
        // 0.4 is ignored, so the selection never moves past the final dot.
        if (position == size - 1 && positionOffset > 0) {
            return
        }
        this.position = position
        this.positionOffset = positionOffset
        invalidate()
    }
}
