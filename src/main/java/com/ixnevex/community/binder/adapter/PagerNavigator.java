/*
 * Supplies the tab strip of a MagicIndicator common navigator: one colour-transition title for
 * each category string and a single line indicator. Tapping a title moves the linked ViewPager to
 * that title's index. The indicator colour is the theme colour from Config, read once in the
 * constructor and reused each time an indicator is built.
 */
package com.ixnevex.community.binder.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

import com.ixnevex.community.utils.UITools;
import com.ixnevex.fc.android.sdk.core.config.Config;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class PagerNavigator extends CommonNavigatorAdapter {
    private List<String> categoryList;
    private ViewPager viewPager;
    /**
     * Captured at construction, so a later theme change shows up only in a new adapter instance.
     */
    private final int themeColor;

    public PagerNavigator(List<String> categoryList, ViewPager viewPager) {
        this.categoryList = categoryList;
        this.viewPager = viewPager;
        themeColor = Config.getInstance().getThemeColor();
    }

    @Override
    public int getCount() {
        // A null list is treated as zero tabs, while getTitleView itself reads categoryList
        // without a null check.
        return categoryList == null ? 0 : categoryList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#B9B9B9"));
        colorTransitionPagerTitleView.setTextSize(15);
        colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#232323"));
        colorTransitionPagerTitleView.setText(categoryList.get(index));
        // Each title view captures its own index, so each tab jumps to its own page.
        colorTransitionPagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed width set below instead of matching the title's
        // width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(UITools.dip2px(context, 20));
        indicator.setLineHeight(UITools.dip2px(context, 2));
        indicator.setRoundRadius(UITools.dip2px(context, 4));
        indicator.setColors(themeColor);
        return indicator;
    }
}
