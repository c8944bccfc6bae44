/*
 * Hosts an AgentWeb page inside a bare FrameLayout. onViewCreated builds the web view into that
 * layout and loads the load_url argument. Back presses go first to the page's own history. The
 * fragment's pause, resume and view destruction are passed on to the web view's lifecycle.
 */
package com.pelbelio.news.mobile.live_xm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

/** An H5 page as a channel page (arguments: load_url, title); back goes back in the page first. */
public class AgentWebFragment extends BaseFragment {

    private AgentWeb mAgentWeb;

    public static AgentWebFragment newInstance(Bundle bundle) {
        AgentWebFragment fragment = new AgentWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout starts empty; AgentWeb adds its web view and progress indicator to it in
        // onViewCreated.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(requireArguments().getString("load_url"));
    }

    @Override
    public boolean onBackPress() {
        // True only when the page could go back. False, also returned before the web view exists,
        // lets the host handle back itself.
        return mAgentWeb != null && mAgentWeb.back();
    }

    @Override
    public void onPause() {
        // The web lifecycle is forwarded before super, so the page is paused together with the
        // fragment.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed with the fragment's view, not with the fragment, matching
        // where it was built.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }
}
