/*
 * A ViewFlipper subclass with nothing added; flipping, its interval and its animations come from
 * ViewFlipper as callers or XML set them.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/** Flips through several lines of news. */
public class MuchMarqueeView extends ViewFlipper {
    public MuchMarqueeView(Context context) {
        super(context);
    }

    public MuchMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
