package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A vertical list that scrolls only if allowed (lists inside a scrolling page). */
public class NonScrollableLinearLayoutManager extends LinearLayoutManager {
    private final boolean canScroll;

    public NonScrollableLinearLayoutManager(Context context, boolean canScroll) {
        super(context);
        this.canScroll = canScroll;
    }

    @Override
    public boolean canScrollVertically() {
        return canScroll;
    }
}
