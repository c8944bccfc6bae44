/*
 * Lays out RecyclerView pages horizontally so one page sits centered with marginHorizontal on each
 * side while peekWidth pixels of its neighbours show at the edges, optionally wrapping from the
 * last item back to the first. onLayoutChildren places a full row from an anchor computed either
 * from pendingPosition (set by scrollToPosition or saved on detach) or from the existing children.
 * scrollHorizontallyBy then grows the row with fill, shifts every child, raises the centered page
 * and recycles views that left the viewport. Adjacent pages are spaced marginHorizontal -
 * peekWidth apart, so a peek larger than the margin makes them overlap and child drawing order is
 * rearranged.
 */
package me.bravanex.android.banner

import android.graphics.PointF
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.max

/**
 * 页面布局管理器，支持无限循环，以及两边图片露出的显示效果
 *
 * @param [marginHorizontal] 页面item左右的间距
 * @param [peekWidth] 左右图片露出宽度
 * @param [isLoop] 是否循环
 */
class PageLayoutManager(
    private var marginHorizontal: Int = 0,
    peekWidth: Int = 0,
    private val isLoop: Boolean = true
) : RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {
    /** 左右图片露出视图宽度 */
    private var peekWidth: Int = max(0, peekWidth)

    /** item 滚动时间，小于等于4时直接跳转，不做平滑滚动  */
    var duration: Int = 200

    /** 页面布局状态监听  */
    var onLayoutStateListener: OnLayoutStateListener? = null

    /**
     * Adapter position to center on during the next layout, or NO_POSITION; set by
     * scrollToPosition and onDetachedFromWindow, read by onLayoutChildren and cleared by
     * onLayoutCompleted.
     */
    private var pendingPosition: Int = -1

    /**
     * Set only by onDetachedFromWindow, so the first attach does not force a layout.
     */
    private var reAttach: Boolean = false  // 重新附加到窗口时重新布局

    /**
     * Returns null when no children are attached, since findCenterViewIndex then yields -1.
     */
    internal fun findCenterView(): View? {
        val centerIndex = findCenterViewIndex()
        return when (centerIndex) {
            -1 -> null
            else -> getChildAt(centerIndex)
        }
    }

    fun findCenterViewPosition(): Int? {
        val centerView = findCenterView() ?: return null
        return getPosition(centerView)
    }

    /**
     * Picks the attached child whose center, computed from its left edge plus childWidth rather
     * than its measured width, is nearest the RecyclerView's horizontal center; distances are
     * truncated to Int and the lowest index wins a tie. Returns -1 with no children.
     */
    private fun findCenterViewIndex(): Int {
        val childEdge = childWidth
        val recyclerCenter = width / 2f
        var minDistance = Int.MAX_VALUE
        var centerViewIndex = -1
        (0 until childCount).forEach { i ->
            val child = getChildAt(i)!!
            val childCenter = getDecoratedLeft(child) + childEdge / 2f
            val distance = abs(childCenter - recyclerCenter).toInt()
            if (distance < minDistance) {
                minDistance = distance
                centerViewIndex = i
            }
        }
        return centerViewIndex
    }

    /**
     * Adapter position of the first page to lay out and the left pixel edge it gets.
     */
    private data class AnchorInfo(val position: Int, val coordinate: Int)

    /** RecyclerView 宽度 - 左右间距 - 左右容器内间距 */
    val childWidth get() = width - marginHorizontal * 2 - paddingLeft - paddingRight

    /** RecyclerView 高度 - 顶部和底部内间距 */
    val childHeight get() = height - paddingTop - paddingBottom

    /** Show page bounds  */
    private val showPageBounds = Rect()

    /**
     * Centered page rectangle inside the padding and margins; the same Rect instance is refilled
     * and returned on every call, so callers that keep it see later values.
     */
    fun getShowPageBounds(): Rect {
        val top = paddingTop
        val bottom = top + childHeight
        val left = paddingLeft + marginHorizontal
        val right = left + childWidth
        showPageBounds.set(left, top, right, bottom)
        return showPageBounds
    }

    /** Invisible view bounds on the left  */
    private val leftInvisibleBounds: Rect = Rect()

    /**
     * Rectangle of a page parked on the left so that only peekWidth pixels show past paddingLeft;
     * it reuses one Rect just like getShowPageBounds.
     */
    fun getLeftInvisibleBounds(): Rect {
        val top = paddingTop
        val bottom = top + childHeight
        val right = paddingLeft + peekWidth
        val left = right - childWidth
        leftInvisibleBounds.set(left, top, right, bottom)
        return leftInvisibleBounds
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Starts with the requested page centered and walks left one page at a time while the gap to
     * its left would still leave uncovered space after paddingLeft, so the result is the page that
     * begins the row. Example, width 1000, no padding, margin 40, peek 20: childWidth 920,
     * coordinate 40, spacing 20; 40 - 20 > 0, so it steps to the previous position at 40 - 940 =
     * -900 and stops, that page covering -900..20 and peeking 20 px.
     */
    private fun updateAnchorFromCenterPosition(position: Int): AnchorInfo {
        var anchorPosition = position
        val centerOffset = (width - childWidth) / 2f
        val pageSpacing = marginHorizontal - peekWidth
        var coordinate = centerOffset.toInt()
        while (coordinate - pageSpacing > paddingLeft) {
            if (anchorPosition in 0 until itemCount) {
                val prePosition = anchorPosition - 1
                if (prePosition >= 0) {
                    anchorPosition = prePosition
                    coordinate -= pageSpacing + childWidth
                } else if (canLoop()) {
                    anchorPosition = itemCount - 1
                    coordinate -= pageSpacing + childWidth
                } else {
                    break
                }
            } else {
                break
            }
        }
        return AnchorInfo(anchorPosition, coordinate)
    }

    /**
     * Uses the signed offset from center, so it picks the child lying furthest left, a later index
     * winning ties; returns null when nothing is attached.
     */
    private fun updateAnchorFromChildren(state: RecyclerView.State): AnchorInfo? {
        if (state.itemCount == 0) return null
        val childEdge = childWidth
        val recyclerCenter = width / 2f
        var targetDistance = Float.MAX_VALUE
        var targetView: View? = null
        (0 until childCount).forEach { i ->
            val child = getChildAt(i)!!
            val childCenter = getDecoratedLeft(child) + childEdge / 2f
            val distance = childCenter - recyclerCenter
            if (distance <= targetDistance) {
                targetView = child
                targetDistance = distance
            }
        }
        if (targetView != null) {
            val position = getPosition(targetView!!)
            val coordinate = getDecoratedLeft(targetView!!)
            return AnchorInfo(position, coordinate)
        }
        return null
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (state.itemCount == 0) {
            // Clear all attached components when adapter's data count is zero.
            removeAndRecycleAllViews(recycler)
            return
        }
        var anchorInfo: AnchorInfo? = null
        // A pendingPosition that is out of range falls back to position 0.
        val anchorPosition = if (pendingPosition in 0 until state.itemCount) pendingPosition else 0
        // A pending position takes precedence over the current children;
        // updateAnchorFromCenterPosition never returns null, so the later checks run only when no
        // position is pending.
        if (pendingPosition != RecyclerView.NO_POSITION) {
            anchorInfo = updateAnchorFromCenterPosition(anchorPosition)
        }
        if (anchorInfo == null) {
            anchorInfo = updateAnchorFromChildren(state)
        }
        // Reached when nothing is pending and no children exist, as on the first layout: it
        // centers position 0.
        if (anchorInfo == null) {
            anchorInfo = updateAnchorFromCenterPosition(anchorPosition)
        }
        // Existing views are scrapped before re-adding so the recycler can hand the same views
        // back from getViewForPosition.
        detachAndScrapAttachedViews(recycler)
        val childEdge = childWidth
        val childHeight = childHeight
        if (childEdge <= 0) {
            throw IllegalArgumentException("marginHorizontal is too large, item childWidth less than zero")
        }
        val pageSpacing = marginHorizontal
        // Visible width still to cover; each page subtracts its visible part plus the spacing, and
        // the loop stops once the viewport is covered or the positions run out.
        var remainingSpace = width - paddingLeft - paddingRight
        var edgeLeft = anchorInfo.coordinate
        var edgeRight: Int
        val top = paddingTop
        val bottom = top + childHeight
        var position = anchorInfo.position
        while (remainingSpace > 0 && position in 0 until itemCount) {
            val child = recycler.getViewForPosition(position)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val decoratedWidth: Int
            // A page starting left of the padding counts only the part that shows. Continuing the
            // example: -900 + 920 - 0 = 20, then 920 for the centered page, leaving 1000 - 40 -
            // 940 = 20, so a third page is placed at 980 and peeks 20 px on the right.
            if (edgeLeft < paddingLeft) {
                decoratedWidth = edgeLeft + childEdge - paddingLeft
                edgeRight = edgeLeft + childEdge
            } else {
                decoratedWidth = childEdge
                edgeRight = edgeLeft + childEdge
            }
            layoutDecorated(child, edgeLeft, top, edgeRight, bottom)
            remainingSpace -= decoratedWidth + (pageSpacing - peekWidth)
            position++
            edgeLeft = edgeRight + (pageSpacing - peekWidth)
            // Without looping the position runs past the last item and ends the loop.
            if (canLoop() && position > itemCount - 1) {
                position = 0
            }
        }
        moveToTop()
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // Clearing here makes a pending position steer exactly one layout; later layouts anchor
        // from the children already in place.
        pendingPosition = RecyclerView.NO_POSITION
        onLayoutStateListener?.onLayoutCompleted()
    }

    override fun canScrollHorizontally(): Boolean {
        return true
    }

    /**
     * Order matters: fill adds the pages that will scroll in before offsetChildrenHorizontal moves
     * everything, then the center page is raised and off-screen views are recycled. With no items
     * the whole dx is reported consumed.
     */
    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        if (itemCount <= 0) return dx
        val hasScrolled = fill(dx, recycler)
        offsetChildrenHorizontal(-hasScrolled)
        moveToTop()
        recycle(recycler)
        return hasScrolled
    }

    /**
     * Out-of-range positions are ignored; the jump happens in the next onLayoutChildren, which
     * centers this position.
     */
    override fun scrollToPosition(position: Int) {
        if (position in 0 until itemCount) {
            pendingPosition = position
            requestLayout()
        }
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        // 时间过短时直接跳转到目标位置
        if (duration <= 4) {
            scrollToPosition(position)
        } else {
            val linearSmoothScroller =
                PageSmoothScroller(recyclerView.context, getPerPxTime())
            linearSmoothScroller.targetPosition = position
            startSmoothScroll(linearSmoothScroller)
        }
    }

    /**
     * Milliseconds per pixel handed to PageSmoothScroller: duration over one page step, the
     * distance from the left peek page's right edge to the centered page's right edge, i.e.
     * childWidth + marginHorizontal - peekWidth. Example: 920 + 40 - 20 = 940 px, so 200 / 940 ≈
     * 0.21.
     */
    private fun getPerPxTime(): Float {
        val pageWidth =
            abs(getShowPageBounds().right - getLeftInvisibleBounds().right).toFloat()
        return duration / pageWidth
    }

    /**
     * When pages overlap, a later child draws over an earlier one, so moving the centered child to
     * the last index keeps it fully visible.
     */
    private fun moveToTop() {
        // 页面重叠时，将最靠近中心的视图移到最上层显示
        if (isOverlap) {
            val centerIndex = findCenterViewIndex()
            val lastIndex = childCount - 1
            if (centerIndex != -1 && centerIndex != lastIndex) {
                moveView(centerIndex, lastIndex)
            }
        }
    }

    /**
     * Positive dx moves content left and adds pages after the rightmost one; negative dx adds
     * pages before the leftmost one. It returns dx unless a non-looping end page would be pulled
     * past its resting spot, in which case the clamped distance is returned and
     * scrollHorizontallyBy moves only that far.
     */
    private fun fill(dx: Int, recycler: RecyclerView.Recycler): Int {
        var fillDx = dx
        val top = paddingTop
        var nextLeft = 0
        var position = -1
        if (fillDx > 0) { // 向左滑，填充右面
            val rightView = findRightmostView()
            val right = getDecoratedRight(rightView)
            val rightPosition = getPosition(rightView)
            nextLeft = right + marginHorizontal - peekWidth
            position = rightPosition + 1
            // 下一个item是否会进入可见区域
            val lastNext = nextLeft - abs(fillDx)
            val needFill = lastNext <= width - paddingRight
            if (rightPosition >= itemCount - 1) {
                // 已是最后一项：不循环时限制滑动到边界，循环时从第一项继续填充
                if (right - abs(fillDx) < width - paddingRight - marginHorizontal) {
                    if (!canLoop()) {
                        // Distance left before the last page's right edge reaches width -
                        // paddingRight - marginHorizontal, where a centered page ends. Example:
                        // width 1000, margin 40, right at 990 and dx 50: 940 < 960, so it returns
                        // 30.
                        return right - (width - paddingRight - marginHorizontal)
                    }
                } else if (!canLoop() || !needFill) {
                    return fillDx
                }
                if (canLoop()) {
                    position = 0
                }
            } else if (!needFill) {
                return fillDx // 不需要填充
            }
        }
        var nextRight = 0
        if (fillDx < 0) { // 向右滑，填充左面
            val leftView = findLeftmostView()
            val left = getDecoratedLeft(leftView)
            val leftPosition = getPosition(leftView)
            position = leftPosition - 1
            nextRight = left - marginHorizontal + peekWidth
            // 上一个item是否会进入可见区域
            val lastNext = nextRight + abs(fillDx)
            val needFill = lastNext > paddingLeft
            if (leftPosition <= 0) {
                // 已是第一项：不循环时限制滑动到边界，循环时从最后一项继续填充
                if (left + abs(fillDx) > paddingLeft + marginHorizontal) {
                    if (!canLoop()) {
                        // Mirror of the right-edge clamp, giving a negative result: left 10,
                        // margin 40 and dx -50 return -30.
                        return left - paddingLeft - marginHorizontal
                    }
                } else if (!canLoop() || !needFill) {
                    return fillDx
                }
                if (canLoop()) {
                    position = itemCount - 1
                }
            } else if (!needFill) {
                return fillDx // 不需要填充
            }
        }
        var dxAbs = abs(fillDx)
        // Adds one page per childWidth of requested scroll, so a scroll of up to one page adds one
        // page; the position wraps only once before the loop, so the loop ends when it steps past
        // either end.
        while (dxAbs > 0 && position in 0 until itemCount) {
            val pageView = recycler.getViewForPosition(position)
            // New pages go beneath the existing ones when filling leftwards or when pages overlap;
            // moveToTop later raises the centered one.
            if (fillDx < 0 || isOverlap) {
                addView(pageView, 0)
            } else {
                addView(pageView)
            }
            measureChildWithMargins(pageView, 0, 0)
            val childEdge = childWidth
            val childHeight = childHeight
            val isInit = position >= 0 && position < itemCount
            if (fillDx > 0) {
                layoutDecorated(pageView, nextLeft, top, nextLeft + childEdge, top + childHeight)
                nextLeft = nextLeft + childEdge + marginHorizontal - peekWidth
                position++
            } else {
                layoutDecorated(
                    pageView,
                    nextRight - childEdge,
                    top,
                    nextRight,
                    top + childHeight
                )
                nextRight = nextRight - childEdge - marginHorizontal + peekWidth
                position--
            }
            if (isInit) dxAbs -= childEdge
        }
        return dx
    }

    /**
     * Views are collected first because removing while iterating by index would shift the
     * remaining indices. A view is recycled only when it lies wholly outside the padded viewport,
     * so peeking pages stay attached.
     */
    private fun recycle(recycler: RecyclerView.Recycler) { // 回收
        val destroyViews = HashSet<View>()
        // 将不可见的item布局移除
        (0 until childCount).forEach { i ->
            val child = getChildAt(i)!!
            val decoratedLeft = getDecoratedLeft(child)
            val decoratedRight = getDecoratedRight(child)
            if (decoratedRight <= paddingLeft
                || decoratedLeft >= width - paddingRight
            ) {
                destroyViews.add(child)
            }
        }
        destroyViews.forEach { child ->
            removeAndRecycleView(child, recycler)
        }
        destroyViews.clear()
    }

    /**
     * Defaults to the last child. With peeks, the scan takes the child with the largest
     * non-negative center offset, later indices winning ties; if every child lies left of center
     * the default stays.
     */
    private fun findRightmostView(): View {
        var rightmostView = getChildAt(childCount - 1)!!
        // 左右露出时子视图顺序可能被调整，这里按中心位置寻找显示在最右面的View
        if (peekWidth > 0 && itemCount > 1) {
            val childEdge = childWidth
            val recyclerCenterX = width / 2f
            var maxDistance = 0f
            (0 until childCount).forEach { i ->
                val child = getChildAt(i)!!
                val childCenterX = getDecoratedLeft(child) + childEdge / 2f
                val distance = childCenterX - recyclerCenterX
                if (distance >= maxDistance) {
                    maxDistance = distance
                    rightmostView = child
                }
            }
        }
        return rightmostView
    }

    /**
     * Mirror of findRightmostView: the smallest non-positive center offset, defaulting to the
     * first child.
     */
    private fun findLeftmostView(): View {
        var leftmostView = getChildAt(0)!!
        // 左右露出时子视图顺序可能被调整，这里按中心位置寻找显示在最左面的View
        if (peekWidth > 0 && itemCount > 1) {
            val childEdge = childWidth
            val recyclerCenterX = width / 2f
            var maxDistance = 0f
            (0 until childCount).forEach { i ->
                val child = getChildAt(i)!!
                val childCenterX = getDecoratedLeft(child) + childEdge / 2f
                val distance = childCenterX - recyclerCenterX
                if (distance <= maxDistance) {
                    maxDistance = distance
                    leftmostView = child
                }
            }
        }
        return leftmostView
    }

    fun canLoop(): Boolean {
        return isLoop && itemCount > 1
    }

    /**
     * With peekWidth above marginHorizontal the page spacing marginHorizontal - peekWidth is
     * negative; margin 10 and peek 30 overlap neighbours by 20 px.
     */
    private val isOverlap get() = peekWidth > 0 && peekWidth > marginHorizontal && itemCount > 1

    /**
     * Returns -1 or 1 along x; with looping, the direction flips when going round the wrap is
     * shorter. Example with 5 items, center 4, target 0: direction -1, delta 4, and 5 - 1 - 4 + 0
     * = 0 < 4, so it returns +1; center 0, target 4 gives 5 - 4 + 0 = 1 < 4 and returns -1.
     */
    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        if (childCount == 0) {
            return null
        }
        if (targetPosition !in 0 until itemCount) {
            return null
        }
        val centerPosition = findCenterViewPosition() ?: return null
        val direction = (if (targetPosition < centerPosition) -1 else 1).toFloat()
        // 循环,修改方向
        var looped = false
        if (canLoop()) {
            val deltaPosition = abs(centerPosition - targetPosition)
            if (direction < 0
                && itemCount - 1 - centerPosition + targetPosition < deltaPosition
            ) {
                looped = true
            } else if (direction > 0
                && itemCount - targetPosition + centerPosition < deltaPosition
            ) {
                looped = true
            }
        }
        return PointF(if (looped) -direction else direction, 0f)
    }

    override fun findViewByPosition(position: Int): View? {
        if (position !in 0 until itemCount) {
            return null
        }
        // 只有两项时同一位置可能对应两个视图，取最靠右的一个
        if (itemCount != 2) {
            // Scanning from the last index returns the child drawn last among those showing the
            // position.
            for (i in childCount - 1 downTo 0) {
                val child = getChildAt(i)!!
                if (position == getPosition(child)) {
                    return child
                }
            }
        } else {
            var target: View? = null
            for (i in childCount - 1 downTo 0) {
                val child = getChildAt(i)!!
                if (position == getPosition(child)) {
                    if (child.left > (target?.left ?: Int.MIN_VALUE)) {
                        target = child
                    }
                }
            }
            return target
        }
        return null
    }

    /**
     * requestLayout runs only after an earlier detach, re-centering on the page saved there.
     */
    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        if (reAttach) {
            requestLayout()
        }
        reAttach = false
        onLayoutStateListener?.onAttachedToWindow()
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        super.onDetachedFromWindow(view, recycler)
        // Remembers the centered page so the layout after re-attaching restores it; NO_POSITION
        // when nothing was attached.
        pendingPosition = findCenterViewPosition() ?: RecyclerView.NO_POSITION
        reAttach = true
        onLayoutStateListener?.onDetachedFromWindow()
    }

    /**
     * Negative margins become 0; peekWidth is clamped in its own initializer.
     */
    init {
        this.marginHorizontal = max(marginHorizontal, 0)
    }

    interface OnLayoutStateListener {
        fun onLayoutCompleted()

        fun onAttachedToWindow()

        fun onDetachedFromWindow()
    }
}
