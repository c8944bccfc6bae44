package com.ixnevex.community.view.at_edit;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The comment input of EditInputActivity: the same rich-item input.
 */
public class KRichEdiText extends RichEdittext {

    public KRichEdiText(Context context) {
        super(context);
    }

    public KRichEdiText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
