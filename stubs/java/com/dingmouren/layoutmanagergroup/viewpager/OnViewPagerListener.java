// Stand-in for LayoutManagerGroup (com.dingmouren.layoutmanagergroup), not served by Maven Central:
// the members this project calls, written from its callers.
package com.dingmouren.layoutmanagergroup.viewpager;

/** Page events of a ViewPagerLayoutManager. */
public interface OnViewPagerListener {
    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
