package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;

/** A channel title that grows and turns bold when selected (17 dp selected, 14 dp otherwise): discover's ChangeSizeTitleView. */
public class ChangeSizeTitleView extends com.pelnelix.ventures.tm_discover.widget.ChangeSizeTitleView {
    public ChangeSizeTitleView(Context context) {
        super(context);
    }
}
