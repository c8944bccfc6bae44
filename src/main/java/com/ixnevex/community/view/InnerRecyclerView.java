/*
 * Keeps a touch gesture for this list until the gesture turns vertical. On a down it records the
 * point and asks the parent not to intercept. On a later move that has gone further vertically
 * than horizontally from that point, it lets the parent intercept again.
 */
package com.ixnevex.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView inside a scrolling list: keeps its own horizontal drags from the parent.
 */
public class InnerRecyclerView extends RecyclerView {

    private float downX;
    private float downY;

    public InnerRecyclerView(Context context) {
        super(context);
    }

    public InnerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
            // For example, a down at (100,100) and a move to (110,130) give 30 > 10, so the parent
            // may take the vertical scroll. Equal distances keep the claim until the next down.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }
}
