// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by Maven Central
// (the served 2.x uses another package): the members this project calls, written from its callers.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Tells the footer whether all data are loaded; true if it shows that state. */
    boolean setNoMoreData(boolean noMoreData);
}
