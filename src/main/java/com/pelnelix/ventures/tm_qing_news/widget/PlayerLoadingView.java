/*
 * A plain View subclass with no drawing or measuring of its own, so it shows only its background
 * and takes its size from layout.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The loading mark of a list video. */
public class PlayerLoadingView extends View {
    public PlayerLoadingView(Context context) {
        super(context);
    }

    public PlayerLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
