// Stand-in for pager-layoutmanager (com.gcssloop.widget), not served by Maven Central:
// the members this project calls, written from its callers.
package com.gcssloop.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/** Snaps a PagerGridLayoutManager list so that a whole page comes to rest; a fling moves one page. */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager lm, View targetView) {
        PagerGridLayoutManager m = (PagerGridLayoutManager) lm;
        int d = lm.getPosition(targetView) / m.pageItems() * m.pageLength() - m.offset();
        return m.canScrollHorizontally() ? new int[]{d, 0} : new int[]{0, d};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager lm) {
        if (!(lm instanceof PagerGridLayoutManager)) return null;
        PagerGridLayoutManager m = (PagerGridLayoutManager) lm;
        if (m.pageLength() <= 0) return null;
        int page = (m.offset() + m.pageLength() / 2) / m.pageLength();
        for (int i = 0; i < lm.getChildCount(); i++) {
            View child = lm.getChildAt(i);
            if (lm.getPosition(child) / m.pageItems() == page) return child;
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager lm, int velocityX, int velocityY) {
        if (!(lm instanceof PagerGridLayoutManager)) return RecyclerView.NO_POSITION;
        PagerGridLayoutManager m = (PagerGridLayoutManager) lm;
        if (m.pageLength() <= 0 || lm.getItemCount() == 0) return RecyclerView.NO_POSITION;
        int page = m.offset() / m.pageLength() + ((m.canScrollHorizontally() ? velocityX : velocityY) > 0 ? 1 : 0);
        int last = (lm.getItemCount() - 1) / m.pageItems();
        return Math.min(page, last) * m.pageItems();
    }
}
