/*
 * Translates RecyclerView scroll callbacks into pager-style events for the banner. On a state
 * change it records a drag start, fires page-selected once scrolling goes idle and forwards the
 * raw state. On each scroll step it reports the current page with its offset and lets the page
 * transformer adjust each child. Positions come from comparing a child's decorated right edge with
 * the right edge of the layout manager's show-page bounds.
 */
package me.bravanex.android.banner

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

internal class PageEventAdapter(
    private val layoutManager: PageLayoutManager,
) : RecyclerView.OnScrollListener() {

    private var lastState: Int = 0
    private var dragStartPosition: Int = RecyclerView.NO_POSITION

    var pageTransformer: PageTransformer? = null
    var onPageScrollStateChangedListener: OnPageScrollStateChangedListener? = null
    var onPageScrolledListener: OnPageScrolledListener? = null
    var onPageSelectedListener: OnPageSelectedListener? = null

    init {
        resetState()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (layoutManager.itemCount <= 0) {
            return
        }
        if (lastState == RecyclerView.SCROLL_STATE_IDLE
            && newState == RecyclerView.SCROLL_STATE_DRAGGING
        ) {
            startDrag()
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            dispatchSelected()
        }
        lastState = newState
        onPageScrollStateChangedListener?.onPageScrollStateChanged(newState)
    }

    fun dispatchSelected() {
        val centerView = layoutManager.findCenterView() ?: return
        val targetRight = layoutManager.getShowPageBounds().right
        val left = layoutManager.getDecoratedRight(centerView) - targetRight
        // A page counts as selected only when its right edge matches the target exactly, so a page
        // left partly out of place reports nothing.
        if (left == 0) {
            val position = layoutManager.getPosition(centerView)
            if (position != RecyclerView.NO_POSITION) {
                onPageSelectedListener?.onPageSelected(position)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (layoutManager.itemCount < 0) {
            return
        }
        onPageScrolled()
        transformPage()
    }

    private fun transformPage() {
        for (position in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(position)!!
            val targetRight = layoutManager.getShowPageBounds().right
            val halfMaxLength = layoutManager.getLeftInvisibleBounds().right
            val distance = layoutManager.getDecoratedRight(child) - targetRight
            // The ratio is the signed distance divided by the gap between the show-page and
            // left-invisible right edges. Example: with target right 800 and left-invisible right
            // 200 the gap is 600, so a child whose right edge is at 500 gets -0.5, and the page in
            // place gets 0.
            val ratio = distance / abs(targetRight - halfMaxLength).toFloat()
            pageTransformer?.transformPage(child, ratio)
        }
    }

    private fun onPageScrolled() {
        val centerView = layoutManager.findCenterView() ?: return
        var centerPageIndex = layoutManager.getPosition(centerView)
        if (centerPageIndex == RecyclerView.NO_POSITION) {
            return
        }
        val targetRight = layoutManager.getShowPageBounds().right
        val halfMaxLength = abs(targetRight - layoutManager.getLeftInvisibleBounds().right)
        val distance = layoutManager.getDecoratedRight(centerView) - targetRight
        val showPX: Int
        val showRatio: Float
        // Example with the same 600 px gap: a centre right edge at 700 (distance -100) gives
        // showPX 100 and ratio 0.17 for that page. A right edge at 900 (distance 100) gives showPX
        // 500 and reports the previous index.
        if (distance <= 0) {
            showPX = abs(distance)
            showRatio = showPX / halfMaxLength.toFloat()
        } else {
            showPX = halfMaxLength - distance
            showRatio = showPX / halfMaxLength.toFloat()
            centerPageIndex -= 1
        }
        // Out-of-range indices wrap around, so the page before index 0 is reported as the last
        // item.
        if (centerPageIndex > layoutManager.itemCount - 1) {
            centerPageIndex = 0
        } else if (centerPageIndex < 0) {
            centerPageIndex = layoutManager.itemCount - 1
        }
        onPageScrolledListener?.onPageScrolled(centerPageIndex, showRatio, showPX)
    }

    private fun startDrag() {
        dragStartPosition = layoutManager.findCenterViewPosition() ?: RecyclerView.NO_POSITION
    }

    private fun resetState() {
        dragStartPosition = RecyclerView.NO_POSITION
        lastState = RecyclerView.SCROLL_STATE_IDLE
    }
}
