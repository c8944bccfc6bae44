// Stand-in for SmartRefreshLayout 2.x (io.github.scwang90:refresh-layout-kernel; Central serves only support-library builds): the members this project calls.
package com.scwang.smart.refresh.layout.api;

public interface RefreshHeader extends RefreshComponent {
}
