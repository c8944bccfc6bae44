package com.pelnelix.ventures.tm_discover.web;

import com.ixnevex.community.ui.web.OnFragmentBack;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;

/**
 * A fragment showing a web page: its current URL for sharing, the share result and the back key
 * (FragmentBackHelper asks onKeyBack first).
 */
public abstract class BaseH5Fragment extends BaseFragment implements OnFragmentBack {

    public abstract String getLoadUrl();

    public abstract void handleShareCallback();

    public abstract void onReStart();
}
