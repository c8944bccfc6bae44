/*
 * An AppCompatTextView subclass with no added behavior; its constructors only forward to the
 * parent, for creation in code or from XML.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/** A text view for one-line labels. */
public class LineTextView extends AppCompatTextView {
    public LineTextView(Context context) {
        super(context);
    }

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
