package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/** A scroll view that can be told to stop taking touches (while an inner list scrolls). */
public class JudgeNestedScrollView extends NestedScrollView {
    private boolean needScroll = true;

    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }

    /** The news list below folded (state 1: the page scrolls to the list and stays) or unfolded. */
    public void setNewsConsultFoldState(int state) {
        needScroll = state != 1;
        if (state == 1) {
            fullScroll(FOCUS_DOWN);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return needScroll && super.onInterceptTouchEvent(ev);
    }
}
