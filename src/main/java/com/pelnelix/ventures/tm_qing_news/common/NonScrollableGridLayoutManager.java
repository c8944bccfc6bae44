package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid that scrolls only if allowed (grids inside a scrolling page). */
public class NonScrollableGridLayoutManager extends GridLayoutManager {
    private final boolean canScroll;

    public NonScrollableGridLayoutManager(Context context, int spanCount, boolean canScroll) {
        super(context, spanCount);
        this.canScroll = canScroll;
    }

    @Override
    public boolean canScrollVertically() {
        return canScroll;
    }
}
