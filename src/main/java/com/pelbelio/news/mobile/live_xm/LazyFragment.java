/*
 * Gates loadLazyData on two flags set by framework callbacks. Each callback checks both flags
 * again, and after a load both are reset, so a further load needs both events to happen again.
 */
package com.pelbelio.news.mobile.live_xm;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixnevex.fc.android.sdk.core.base.BaseFragment;

/** Calls loadLazyData once both the activity is created and the page is visible, in either order. */
public abstract class LazyFragment extends BaseFragment {
    protected boolean isUIVisible;
    private boolean isActivityCreated;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isActivityCreated = true;
        lazyInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUIVisible = isVisibleToUser;
        lazyInit();
    }

    private void lazyInit() {
        // For example, setUserVisibleHint(true) arriving first leaves isActivityCreated false, so
        // nothing loads until onActivityCreated; after that, visibility changes alone never load
        // again.
        if (isActivityCreated && isUIVisible) {
            loadLazyData();
            isActivityCreated = false;
            isUIVisible = false;
        }
    }

    protected abstract void loadLazyData();
}
