/*
 * Registers a global layout listener on the first child of the activity's content frame and,
 * whenever the visible window height changes, sets that child's height to the visible height or
 * back to match_parent.
 */
package com.pelnelix.ventures.devkit.web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Full-screen pages don't resize for the soft keyboard: this shrinks the content to the visible
 * area whenever it changes.
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private final View childOfContent;
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        if (childOfContent != null) {
            // The listener keeps this object reachable after assistActivity drops it; with no
            // child view nothing is registered.
            childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        }
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
            int full = childOfContent.getRootView().getHeight();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
            // Losing more than a quarter of the root height counts as a keyboard: root 2000 and
            // visible 1200 lose 800, over 500, so the child gets 1200; visible 1900 returns it to
            // match_parent.
            params.height = full - usableHeightNow > full / 4 ? usableHeightNow : FrameLayout.LayoutParams.MATCH_PARENT;
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
