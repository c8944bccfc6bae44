// Stand-in for pager-layoutmanager (com.gcssloop.widget), not served by Maven Central:
// the members this project calls, written from its callers.
package com.gcssloop.widget;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid of rows x columns items per page, scrolled page by page; reports the page count and the
 * page shown.
 */
public class PagerGridLayoutManager extends GridLayoutManager {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int pageItems;
    private PageListener pageListener;
    private int pageSize = -1;
    private int pageIndex = -1;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        super(null, orientation == HORIZONTAL ? rows : columns,
                orientation == HORIZONTAL ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false);
        pageItems = Math.max(1, rows * columns);
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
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
        if (state == RecyclerView.SCROLL_STATE_IDLE) reportPage();
    }

    private void reportPage() {
        int first = findFirstCompletelyVisibleItemPosition();
        if (first < 0) return;
        int index = first / pageItems;
        if (index != pageIndex) {
            pageIndex = index;
            if (pageListener != null) pageListener.onPageSelect(index);
        }
    }
}
