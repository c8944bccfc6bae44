/*
 * Grid layout manager whose vertical scrolling is fixed when it is built: with false,
 * canScrollVertically reports that no scrolling is possible. Horizontal behavior is inherited
 * unchanged.
 */
package com.pelnelix.ventures.tm_discover.ui;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class NonScrollableGridLayoutManager extends GridLayoutManager {

    private boolean isCanScrollable;
    public NonScrollableGridLayoutManager(Context context, int spanCount, boolean isCanScrollable) {
        super(context, spanCount);
        this.isCanScrollable = isCanScrollable;
    }

    @Override
    public boolean canScrollVertically() {
        return isCanScrollable;
    }
}
