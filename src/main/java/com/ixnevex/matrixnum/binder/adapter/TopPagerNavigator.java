package com.ixnevex.matrixnum.binder.adapter;

import androidx.viewpager.widget.ViewPager;

import com.ixnevex.community.binder.adapter.PagerNavigator;

import java.util.List;

/**
 * The tab titles of the media home's pager: the community module's pager titles.
 */
public class TopPagerNavigator extends PagerNavigator {
    public TopPagerNavigator(List<String> titles, ViewPager viewPager) {
        super(titles, viewPager);
    }
}
