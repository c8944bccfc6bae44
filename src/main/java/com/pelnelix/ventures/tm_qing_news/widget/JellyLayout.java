package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame for a horizontal list with an elastic end. */
public class JellyLayout extends FrameLayout {
    public JellyLayout(Context context) {
        super(context);
    }

    public JellyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
