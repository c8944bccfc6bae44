/*
 * A pager title that keeps the parent's color transition and turns on synthetic bolding of its
 * paint while its page is selected.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/** A channel title of the Qinghai style: bold when selected. */
public class QinghaiPagerTitleView extends ColorTransitionPagerTitleView {
    public QinghaiPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Fake bold thickens strokes without a bold typeface; invalidate is needed because
        // changing the paint alone does not redraw the view.
        getPaint().setFakeBoldText(true);
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        getPaint().setFakeBoldText(false);
        invalidate();
    }
}
