/*
 * A ViewFlipper with the two constructors used for creation in code and inflation from XML; all
 * flipping comes from ViewFlipper.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/** Flips through adverts. */
public class AdViewFlipper2 extends ViewFlipper {
    public AdViewFlipper2(Context context) {
        super(context);
    }

    public AdViewFlipper2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
