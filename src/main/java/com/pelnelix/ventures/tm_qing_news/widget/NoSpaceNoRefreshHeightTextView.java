/*
 * A text view whose height spans only the font's ascent to descent, without the extra top and
 * bottom font padding.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/** A text view without font padding. */
public class NoSpaceNoRefreshHeightTextView extends AppCompatTextView {
    public NoSpaceNoRefreshHeightTextView(Context context) {
        super(context);
        setIncludeFontPadding(false);
    }

    public NoSpaceNoRefreshHeightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after super has read the XML attributes, so it overrides any
        // includeFontPadding set in the layout.
        setIncludeFontPadding(false);
    }
}
