// Stand-in for SmartRefreshLayout 2.x (io.github.scwang90:refresh-layout-kernel; Central serves only support-library builds): the members this project calls.
package com.scwang.smart.refresh.layout.api;

import android.view.View;

/** A header or footer: its view, told when a refresh or load starts and ends. */
public interface RefreshComponent {
    View getView();

    void onStateChanged(boolean running, boolean noMoreData);
}
