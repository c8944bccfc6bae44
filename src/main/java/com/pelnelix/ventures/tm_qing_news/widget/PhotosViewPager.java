/*
 * A ViewPager subclass that adds nothing to paging; its two constructors serve creation in code
 * and inflation from layout XML.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

/** The pager of the gallery. */
public class PhotosViewPager extends ViewPager {
    public PhotosViewPager(Context context) {
        super(context);
    }

    public PhotosViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
