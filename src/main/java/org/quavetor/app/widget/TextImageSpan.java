package org.quavetor.app.widget;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * An image in a line of text, sized to the text's line height.
 */
public class TextImageSpan extends ImageSpan {

    public TextImageSpan(Drawable drawable, TextView textView) {
        super(drawable, ALIGN_BASELINE);
        int size = textView.getLineHeight();
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * size / Math.max(1, drawable.getIntrinsicHeight()), size);
    }
}
