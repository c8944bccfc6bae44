// Stand-in for PageStateManager (com.hss01248.pagestate, not served by Maven Central): a content view with the
// app's empty, loading and error layouts (set once by initInApp) shown in its place.
package com.hss01248.pagestate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PageManager {
    private static int emptyLayout;
    private static int loadingLayout;
    private static int errorLayout;

    private final View content;
    private View state;

    private PageManager(View content) {
        this.content = content;
    }

    public static void initInApp(Context context, int emptyLayout, int loadingLayout, int errorLayout) {
        PageManager.emptyLayout = emptyLayout;
        PageManager.loadingLayout = loadingLayout;
        PageManager.errorLayout = errorLayout;
    }

    /** States of the content view, shown beside it in its parent. */
    public static PageManager generate(View content) {
        return new PageManager(content);
    }

    public void showContent() {
        show(0);
    }

    public void showEmpty() {
        show(emptyLayout);
    }

    public void showLoading() {
        show(loadingLayout);
    }

    public void showError() {
        show(errorLayout);
    }

    private void show(int layout) {
        ViewGroup parent = (ViewGroup) content.getParent();
        if (state != null) {
            parent.removeView(state);
            state = null;
        }
        if (layout != 0 && parent != null) {
            state = LayoutInflater.from(content.getContext()).inflate(layout, parent, false);
            parent.addView(state, parent.indexOfChild(content) + 1);
        }
        content.setVisibility(state == null ? View.VISIBLE : View.GONE);
    }
}
