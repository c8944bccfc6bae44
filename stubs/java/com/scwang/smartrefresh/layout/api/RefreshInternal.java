// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by Maven Central
// (the served 2.x uses another package): the members this project calls, written from its callers.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A header or footer view; it shows the state text the layout hands it. */
public interface RefreshInternal {
    View getView();

    void onStateChanged(RefreshLayout refreshLayout, int state);
}
