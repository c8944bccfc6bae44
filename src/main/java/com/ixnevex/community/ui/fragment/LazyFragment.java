/*
 * Base for fragments that defer their first load until the activity is created and the fragment is
 * reported visible through setUserVisibleHint, then call loadLazyData.
 */
package com.ixnevex.community.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixnevex.community.utils.MatrixnumUtis;
import com.ixnevex.community.utils.Track;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.ixnevex.fc.android.sdk.core.user.OnLoginListener;
import com.ixnevex.fc.android.sdk.core.user.UserManager;

public abstract class LazyFragment extends BaseFragment {
    protected boolean isUIVisible;
    private boolean isActivityCreated;
    /**
     * Sets up the user for tracking after each login; registered in onActivityCreated and removed
     * in onDestroyView.
     */
    private OnLoginListener onLoginListener = user -> Track.setUser(getContext());//登录信息 埋点

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isActivityCreated = true;
        MatrixnumUtis.initModule(getContext());
        lazyInit();
        UserManager.getInstance().addOnLoginListener(onLoginListener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyInit();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * Both flags are cleared after loading, so another load needs both a new visible hint and a
     * new onActivityCreated, in either order.
     */
    private void lazyInit() {
        if (isActivityCreated && isUIVisible) {
            loadLazyData();
            isActivityCreated = false;
            isUIVisible = false;
        }
    }

    @Override
    public void onDestroyView() {
        UserManager.getInstance().removeOnLoginListener(onLoginListener);
        super.onDestroyView();
    }

    protected abstract void loadLazyData();
}
