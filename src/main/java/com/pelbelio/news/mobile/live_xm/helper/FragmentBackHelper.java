package com.pelbelio.news.mobile.live_xm.helper;

import androidx.fragment.app.Fragment;

import com.ixnevex.fc.android.sdk.core.base.BaseFragment;

/** Hands a back press to the fragment's visible child pages; true when one of them took it. */
public class FragmentBackHelper {

    public static boolean handleBackPress(Fragment fragment) {
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof BaseFragment && child.isVisible() && ((BaseFragment) child).onBackPress()) {
                return true;
            }
        }
        return false;
    }
}
