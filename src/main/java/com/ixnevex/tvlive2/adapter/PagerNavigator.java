/*
 * Gives MagicIndicator one colour-fading title per entry in titles, with a fixed-size line in the
 * theme colour under the selected one. Tapping a title sets the shared ViewPager to that title's
 * index.
 */
package com.ixnevex.tvlive2.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

import com.ixnevex.tvlive2.ServerConfig;
import com.ixnevex.tvlive2.utils.UITools;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.List;

/** Tab titles over a pager; the window width is shared by tabCount tabs, a tap moves the pager. */
public class PagerNavigator extends CommonNavigatorAdapter {

    private final List<String> titles;
    private final ViewPager viewPager;
    private final int tabCount;

    public PagerNavigator(List<String> titles, ViewPager viewPager, int tabCount) {
        this.titles = titles;
        this.viewPager = viewPager;
        this.tabCount = tabCount;
    }

    @Override
    public int getCount() {
        // A null title list gives no tabs instead of failing, so getTitleView is never reached
        // with null titles.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        titleView.setNormalColor(Color.parseColor("#B9B9B9"));
        titleView.setSelectedColor(Color.parseColor("#232323"));
        titleView.setTextSize(16);
        // Each title gets an equal share of the window width. With a 1080-pixel window and
        // tabCount 4, each title is 270 pixels wide. tabCount 0 or less counts as 1, so the
        // division never fails. More titles than tabCount run past the window width.
        titleView.setWidth(UITools.getWindowWidth(context) / Math.max(tabCount, 1));
        titleView.setText(titles.get(index));
        titleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY keeps the line at the given 20 dp instead of stretching it to the title's
        // width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(UITools.dip2px(context, 20));
        indicator.setLineHeight(UITools.dip2px(context, 2));
        indicator.setColors(ServerConfig.getThemeColor());
        return indicator;
    }
}
