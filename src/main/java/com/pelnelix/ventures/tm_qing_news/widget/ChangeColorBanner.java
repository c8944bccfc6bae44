package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.bravanex.android.banner.Banner;

/** A banner whose pages tint the head bar. */
public class ChangeColorBanner extends Banner {
    public ChangeColorBanner(Context context) {
        super(context);
    }

    public ChangeColorBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
