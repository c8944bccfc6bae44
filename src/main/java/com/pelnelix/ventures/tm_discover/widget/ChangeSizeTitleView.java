/*
 * Tab title for the magicindicator navigator. On top of the inherited colour transition, it
 * switches its text between two dp sizes and between bold and normal weight as a tab is entered or
 * left.
 */
package com.pelnelix.ventures.tm_discover.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ChangeSizeTitleView extends ColorTransitionPagerTitleView {
    private int  selectTextSize = 17; // 默认选中字体大小
    private int  normalTextSize = 14 ; // 默认未选中字体大小

    public ChangeSizeTitleView(Context context) {
        super(context);
    }

    /**
     * 设置选中状态下的字体大小 dp
     *
     * @param size 字体大小(dp)
     */
    public void setSelectTextSize(int size) {
        this.selectTextSize = size;
    }

    /**
     * 设置非选中状态下的字体大小 dp
     *
     * @param size 字体大小(dp)
     */
    public void setNormalTextSize(int size) {
        this.normalTextSize = size;
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Size and weight are set in full on every callback whatever leavePercent is, so they
        // switch at once while only the colour fades. Sizes are read as dp, so 14 gives 14dp.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalTextSize);
        setTypeface(Typeface.create(getTypeface(), Typeface.NORMAL));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectTextSize);
        setTypeface(Typeface.create(getTypeface(), Typeface.BOLD));
    }


}
