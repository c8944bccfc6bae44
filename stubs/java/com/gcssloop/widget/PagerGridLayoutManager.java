// Stand-in for pager-layoutmanager (com.gcssloop.widget), not served by Maven Central:
// the members this project calls, written from its callers.
package com.gcssloop.widget;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Pages of rows x columns cells (filled row by row, each cell a rows-th of the height and a
 * columns-th of the width), the pages side by side, scrolled page by page; reports the page count
 * and the page shown.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int rows;
    private final int columns;
    private final int orientation;
    private final int pageItems;
    private PageListener pageListener;
    private int pageSize = -1;
    private int pageIndex = -1;
    /** How far the pages are scrolled, in pixels along the orientation. */
    private int offset;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.orientation = orientation;
        pageItems = this.rows * this.columns;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    int pageItems() {
        return pageItems;
    }

    /** The length of one page along the orientation. */
    int pageLength() {
        return orientation == HORIZONTAL ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    int offset() {
        return offset;
    }

    private int maxOffset() {
        return Math.max(0, ((getItemCount() + pageItems - 1) / pageItems - 1) * pageLength());
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Like the library: a list not given an exact size takes all the room it may have. One in a
        // list row (no limit) takes rows times its first cell's height.
        int width = exact(widthSpec), height = exact(heightSpec);
        if (View.MeasureSpec.getMode(height) == View.MeasureSpec.UNSPECIFIED && state.getItemCount() > 0
                && View.MeasureSpec.getMode(width) == View.MeasureSpec.EXACTLY) {
            View first = recycler.getViewForPosition(0);
            int cellW = (View.MeasureSpec.getSize(width) - getPaddingLeft() - getPaddingRight()) / columns;
            first.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, cellW), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = View.MeasureSpec.makeMeasureSpec(first.getMeasuredHeight() * rows + getPaddingTop() + getPaddingBottom(),
                    View.MeasureSpec.EXACTLY);
            recycler.recycleView(first);
        }
        super.onMeasure(recycler, state, width, height);
    }

    private static int exact(int spec) {
        int size = View.MeasureSpec.getSize(spec);
        return View.MeasureSpec.getMode(spec) == View.MeasureSpec.AT_MOST && size > 0
                ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) : spec;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        offset = Math.min(offset, maxOffset());
        fill(recycler);
    }

    /** Lays out the cells that show at the current offset. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int pageW = getWidth() - getPaddingLeft() - getPaddingRight();
        int pageH = getHeight() - getPaddingTop() - getPaddingBottom();
        int cellW = pageW / columns, cellH = pageH / rows;
        Rect insets = new Rect();
        for (int i = 0; i < getItemCount() && cellW > 0 && cellH > 0; i++) {
            int page = i / pageItems, row = i % pageItems / columns, column = i % columns;
            int left = getPaddingLeft() + column * cellW + (orientation == HORIZONTAL ? page * pageW - offset : 0);
            int top = getPaddingTop() + row * cellH + (orientation == VERTICAL ? page * pageH - offset : 0);
            if (left >= getWidth() || left + cellW <= 0 || top >= getHeight() || top + cellH <= 0) continue;
            View child = recycler.getViewForPosition(i);
            addView(child);
            calculateItemDecorationsForChild(child, insets);
            child.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, cellW - insets.left - insets.right), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, cellH - insets.top - insets.bottom), View.MeasureSpec.EXACTLY));
            layoutDecorated(child, left, top, left + cellW, top + cellH);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private int scrollBy(int d, RecyclerView.Recycler recycler) {
        int target = Math.max(0, Math.min(maxOffset(), offset + d));
        int consumed = target - offset;
        offset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        offset = position / pageItems * pageLength();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int d = Integer.signum(targetPosition / pageItems * pageLength() - offset);
        return orientation == HORIZONTAL ? new PointF(d, 0) : new PointF(0, d);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        int size = (state.getItemCount() + pageItems - 1) / pageItems;
        if (size != pageSize) {
            pageSize = size;
            if (pageListener != null) pageListener.onPageSizeChanged(size);
        }
        reportPage();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Pages are reported only after layout and when scrolling stops; the library by default
        // also reports a page change while a scroll is still moving.
        if (state == RecyclerView.SCROLL_STATE_IDLE) reportPage();
    }

    private void reportPage() {
        int length = pageLength();
        if (getItemCount() == 0 || length <= 0) return;
        int index = (offset + length / 2) / length;
        if (index != pageIndex) {
            pageIndex = index;
            if (pageListener != null) pageListener.onPageSelect(index);
        }
    }
}
