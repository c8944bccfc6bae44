/*
 * A ViewFlipper subclass with no behavior of its own; its constructors only forward to ViewFlipper
 * for code and XML creation.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/** Flips through news lines. */
public class TmMarqueeView extends ViewFlipper {
    public TmMarqueeView(Context context) {
        super(context);
    }

    public TmMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
