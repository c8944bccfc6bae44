// Stand-in for MultiStatePage (com.zy.multistatepage, not served): the frame around a page that can show a state
// view (empty, loading, no network) instead of the content.
package com.zy.multistatepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class MultiStateContainer extends FrameLayout {
    private final View content;
    private View stateView;

    public MultiStateContainer(Context context, View content) {
        super(context);
        this.content = content;
        addView(content);
    }

    public <T extends MultiState> void show(T state) {
        if (stateView != null) removeView(stateView);
        stateView = state.onCreateMultiStateView(getContext(), LayoutInflater.from(getContext()), this);
        state.onMultiStateViewCreate(stateView);
        content.setVisibility(GONE);
        addView(stateView);
    }

    public void showSuccess() {
        if (stateView != null) removeView(stateView);
        stateView = null;
        content.setVisibility(VISIBLE);
    }
}
