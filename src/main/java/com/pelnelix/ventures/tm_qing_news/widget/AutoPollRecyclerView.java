/*
 * Scrolls the list by itself, step pixels on each axis every 16 ms, about once per frame at 60 Hz.
 * poll reposts itself until stop removes it, and detaching from the window also stops it.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A list that scrolls by itself, a few pixels per tick. */
public class AutoPollRecyclerView extends RecyclerView {
    private int step;
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            // The same step goes to both axes; the layout manager ignores the axis it cannot
            // scroll.
            scrollBy(step, step);
            postDelayed(this, 16);
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(int step) {
        this.step = step;
        // A pending poll is removed before a new one is posted, so calling start twice does not
        // double the speed.
        stop();
        postDelayed(poll, 16);
    }

    public void stop() {
        removeCallbacks(poll);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the reposting runnable would keep running for a view that is no longer
        // shown.
        stop();
        super.onDetachedFromWindow();
    }
}
