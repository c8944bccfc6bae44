/*
 * Changes only the layout manager: the inherited paging, binding and taps stay, laid out in two
 * vertical staggered columns.
 */
package com.pelbelio.news.mobile.live_xm.video.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/** A channel's videos in two columns (template 8). */
public class WaterFallFragment extends VideoListFragment {

    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }
}
