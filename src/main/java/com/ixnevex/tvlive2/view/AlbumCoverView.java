/*
 * Turns the image a full circle every 20 seconds, linearly and without end, through an
 * ObjectAnimator on the view's rotation property. start begins again from 0°, pause freezes the
 * current angle and resume continues from it, while status records which of these ran last.
 */
package com.ixnevex.tvlive2.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The station's cover that turns while audio plays. Status: 1 turning, 2 paused, 3 not started.
 */
public class AlbumCoverView extends AppCompatImageView {

    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_PAUSE = 2;
    public static final int STATUS_IDLE = 3;

    private final ObjectAnimator animator;
    private int status = STATUS_IDLE;

    public AlbumCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        // 360° over 20000 ms is 18° per second.
        animator.setDuration(20000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public int getStatus() {
        return status;
    }

    public void start() {
        animator.start();
        status = STATUS_RUNNING;
    }

    public void resume() {
        animator.resume();
        status = STATUS_RUNNING;
    }

    public void pause() {
        // Pausing is ignored unless the cover is running, so a cover that was never started, or is
        // already paused, keeps its status.
        if (status == STATUS_RUNNING) {
            animator.pause();
            status = STATUS_PAUSE;
        }
    }
}
