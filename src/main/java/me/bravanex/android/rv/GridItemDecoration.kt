/*
 * Splits each column gap between the two neighbouring cells, and gives every row except the first
 * a top gap. Layout managers that are not grids count as one column.
 */
package me.bravanex.android.rv

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Even gaps between the cells of a grid: [horizontal] px between columns, [vertical] px between rows. */
class GridItemDecoration(private val horizontal: Int, private val vertical: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val column = position % spanCount
        // With 3 columns and horizontal 30, columns 0, 1 and 2 get left/right 0/20, 10/10 and
        // 20/0. Every inner gap sums to 30 and the outer edges stay flush.
        outRect.left = column * horizontal / spanCount
        outRect.right = horizontal - (column + 1) * horizontal / spanCount
        if (position >= spanCount) outRect.top = vertical
    }
}
