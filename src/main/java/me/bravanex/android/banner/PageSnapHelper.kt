/*
 * Snaps scrolls and flings of a PageLayoutManager so that a page ends centered in the
 * RecyclerView. Every method measures a child's center as its decorated left plus childWidth,
 * matching PageLayoutManager, and does nothing when the layout manager is another type or holds at
 * most one child.
 */
package me.bravanex.android.banner

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs
import kotlin.math.roundToInt

class PageSnapHelper : SnapHelper() {
    /**
     * Signed x distance from the target's center to the RecyclerView center; positive means scroll
     * right. Example: width 1000, left 60, childWidth 920: 520 - 500 = 20.
     */
    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray? {
        val pagerLayoutManager = if (layoutManager is PageLayoutManager) layoutManager else null
        if (pagerLayoutManager == null || pagerLayoutManager.childCount <= 1) {
            return intArrayOf(0, 0)
        }
        val recyclerCenter: Float = layoutManager.width / 2f
        val childCenter: Float =
            pagerLayoutManager.getDecoratedLeft(targetView) + pagerLayoutManager.childWidth / 2f
        return intArrayOf((childCenter - recyclerCenter).roundToInt(), 0)
    }

    /**
     * Idle snapping targets the page nearest the center.
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val pagerLayoutManager = if (layoutManager is PageLayoutManager) layoutManager else null
        return if (pagerLayoutManager == null || pagerLayoutManager.childCount <= 1) {
            null
        } else pagerLayoutManager.findCenterView()
    }

    /**
     * On a fling, picks the nearest child whose center lies on the velocity's side of the center,
     * a child exactly at center included; zero velocity matches nothing and yields NO_POSITION.
     */
    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        val pagerLayoutManager = if (layoutManager is PageLayoutManager) layoutManager else null
        if (pagerLayoutManager == null || pagerLayoutManager.childCount <= 1) {
            return RecyclerView.NO_POSITION
        }
        var minDistance = Int.MAX_VALUE
        val recyclerCenter: Float = layoutManager.width / 2f
        val childEdge = pagerLayoutManager.childWidth
        var targetSnapView: View? = null
        (0 until pagerLayoutManager.childCount).forEach { i ->
            val child = pagerLayoutManager.getChildAt(i)!!
            val childCenter = pagerLayoutManager.getDecoratedLeft(child) + childEdge / 2f
            val distance: Int = abs(childCenter - recyclerCenter).toInt()
            var matched = false
            if (velocityX > 0) {
                matched = childCenter >= recyclerCenter
            } else if (velocityX < 0) {
                matched = childCenter <= recyclerCenter
            }
            if (matched && distance < minDistance) {
                minDistance = distance
                targetSnapView = child
            }
        }
        return if (targetSnapView == null) {
            RecyclerView.NO_POSITION
        } else pagerLayoutManager.getPosition(targetSnapView!!)
    }
}
