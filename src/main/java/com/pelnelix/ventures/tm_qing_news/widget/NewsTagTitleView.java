/*
 * Wraps an inner measurable title view for a MagicIndicator navigator. It forwards every selection
 * and scroll callback to that view and swaps its rounded background: the theme color when
 * selected, white when deselected. Content bounds reported to the indicator have their horizontal
 * values offset by this wrapper's left edge, while vertical values pass through unchanged. Padding
 * comes from the per-tab margin list when one is given, otherwise from 3dp defaults. setThemeColor
 * has to be called before onSelected, because the selected drawable is built from the stored color
 * at that moment.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelnelix.ventures.tm_qing_news.pojo.IndicatorMarginResp;

import java.util.ArrayList;
import java.util.List;

import me.bravanex.android.devkit.QuickDrawable;
import me.bravanex.android.devkit.utils.SizeUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class NewsTagTitleView extends FrameLayout implements IMeasurablePagerTitleView {

    private IMeasurablePagerTitleView mInnerPagerTitleView;
    private int mThemeColor;
    /**
     * Left empty for the two XML constructors, which makes init use the default padding. The
     * three-argument constructor replaces it with the caller's list.
     */
    private List<IndicatorMarginResp> marginRespList = new ArrayList<>();
    /**
     * Position in marginRespList that picks this tab's left and right padding.
     */
    private int index;


    public NewsTagTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewsTagTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NewsTagTitleView(Context context, List<IndicatorMarginResp> marginRespList, int index) {
        super(context);
        // Assigned before init so that init sees the margins. The list must be non-null, and when
        // it is non-empty, index must be within its range.
        this.marginRespList = marginRespList;
        this.index = index;
        init(context);
    }

    private void init(Context context) {
        if (marginRespList.size() > 0) {
            // The margins are used directly as pixels. For example, an entry with leftMargin 12
            // and rightMargin 8 gives padding of 12 px left and 8 px right, with 10dp at top and
            // bottom.
            setPadding(marginRespList.get(index).leftMargin, SizeUtils.dp2px(context, 10.0F), marginRespList.get(index).rightMargin, SizeUtils.dp2px(context, 10.0F));
        } else {
            setPadding(SizeUtils.dp2px(context, 3.0F), SizeUtils.dp2px(context, 10.0F), SizeUtils.dp2px(context, 3.0F), SizeUtils.dp2px(context, 10.0F));
        }
    }


    public void setThemeColor(int themeColor) {
        // Defaults to 0 until set. It is read only when onSelected builds a background, so a
        // change shows at the next selection.
        mThemeColor = themeColor;
    }


    public void setInnerTitleView(IMeasurablePagerTitleView innerPagerTitleView) {
        // Passing the same instance again skips removing and re-adding the view.
        if (mInnerPagerTitleView == innerPagerTitleView) {
            return;
        }
        mInnerPagerTitleView = innerPagerTitleView;
        removeAllViews();
        // A non-View inner title is still kept for forwarding, but nothing is displayed for it.
        if (mInnerPagerTitleView instanceof View) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView((View) mInnerPagerTitleView, layoutParams);
        }
    }

    @Override
    public int getContentLeft() {
        int contentLeft = mInnerPagerTitleView != null ? mInnerPagerTitleView.getContentLeft() : 0;
        // Offsets the inner value by this wrapper's left edge. For example, a wrapper at left 200
        // with an inner content left of 15 reports 215.
        return contentLeft + getLeft();
    }

    @Override
    public int getContentTop() {
        // Vertical bounds are not offset; getTop is not added.
        return mInnerPagerTitleView != null ? mInnerPagerTitleView.getContentTop() : 0;
    }

    @Override
    public int getContentRight() {
        int contentRight = mInnerPagerTitleView != null ? mInnerPagerTitleView.getContentRight() : 0;
        return contentRight + getLeft();
    }

    @Override
    public int getContentBottom() {
        return mInnerPagerTitleView != null ? mInnerPagerTitleView.getContentBottom() : 0;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            // Forwards to the inner view first, then replaces its background.
            mInnerPagerTitleView.onSelected(index, totalCount);
        }

        if (mInnerPagerTitleView instanceof View) {
            // Rounded 14dp background in the theme color marks the selected tab.
            Drawable drawable = new QuickDrawable()
                    .color(mThemeColor)
                    .corner(SizeUtils.dp2px(getContext(), 14.0F))
                    .build();

            ((View) mInnerPagerTitleView).setBackground(drawable);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onDeselected(index, totalCount);
        }

        if (mInnerPagerTitleView instanceof View) {
            // Same 14dp corner radius in white for unselected tabs.
            Drawable drawable = new QuickDrawable()
                    .color(Color.WHITE)
                    .corner(SizeUtils.dp2px(getContext(), 14.0F))
                    .build();

            ((View) mInnerPagerTitleView).setBackground(drawable);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            // Scroll progress reaches only the inner view; the background changes only on select
            // and deselect.
            mInnerPagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }
}
