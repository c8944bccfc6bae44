package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/** A channel title that grows and turns bold when selected (17 dp selected, 14 dp otherwise). */
public class ChangeSizeTitleView extends ColorTransitionPagerTitleView {
    public ChangeSizeTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        setTypeface(Typeface.create(getTypeface(), Typeface.NORMAL));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        setTypeface(Typeface.create(getTypeface(), Typeface.BOLD));
    }
}
