package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

/** A grid that scrolls only if allowed (grids inside a scrolling page): discover's NonScrollableGridLayoutManager. */
public class NonScrollableGridLayoutManager extends com.pelnelix.ventures.tm_discover.ui.NonScrollableGridLayoutManager {
    public NonScrollableGridLayoutManager(Context context, int spanCount, boolean canScroll) {
        super(context, spanCount, canScroll);
    }
}
