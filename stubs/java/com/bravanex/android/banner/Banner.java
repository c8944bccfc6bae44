// In-house banner view (com.bravanex.android.banner), missing from the tree and not served:
// written from its callers in the news part, with only the members they call.
package com.bravanex.android.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager that turns to the next page every interval, and from the last back to the first. */
public class Banner extends ViewPager {
    private boolean cyclic;
    private long interval;
    private double scrollDurationFactor = 1;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int target = getCurrentItem() + 1;
                if (target >= getAdapter().getCount()) {
                    target = cyclic ? 0 : getCurrentItem();
                }
                setCurrentItem(target, true);
            }
            schedule();
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCyclicEnable(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setAutoInterval(long interval) {
        this.interval = interval;
        schedule();
    }

    public void setScrollDurationFactor(double factor) {
        this.scrollDurationFactor = factor;
    }

    /** Restarts turning the pages (after new data). */
    public void autoPay() {
        schedule();
    }

    private void schedule() {
        removeCallbacks(next);
        if (interval > 0 && isAttachedToWindow()) {
            postDelayed(next, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
