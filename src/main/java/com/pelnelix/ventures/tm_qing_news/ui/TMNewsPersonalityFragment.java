/*
 * Shows a pull-to-refresh list whose views are built only once per fragment instance and reused
 * when the view is recreated. onViewCreated wires the refresh layout and a MultiTypeAdapter whose
 * item types CommonUtils registers. The first lazy load starts autoRefresh, and the refresh
 * listener calls loadData.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import com.ixnevex.community.ui.fragment.LazyFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.PersonalityPostBean;

import me.drakeet.multitype.MultiTypeAdapter;

public class TMNewsPersonalityFragment extends LazyFragment {

    private View rootView;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private boolean needBuild;
    private String requestId;
    private Disposables disposables = new Disposables();
    private int mPage = 1;

    PersonalityPostBean postBean = new PersonalityPostBean();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView outlives view recreation, so needBuild is true only on the first inflate and
        // the later setup runs once.
        needBuild = (rootView == null);
        if(needBuild){
            rootView = inflater.inflate(R.layout.tm_qing_news_fragment_page, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if(!needBuild)
            return;
        // The inflated root must itself be the refresh layout, or this cast throws.
        refreshLayout = (RefreshLayout) view;
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        requestId = UIUtils.getRequestId();
        initRefreshAndLoad(view.getContext());
        initRecyclerView();
    }

    private void loadData() {
        // Copies the current page number into the shared request bean.
        postBean.page = mPage;
    }

    private void initRecyclerView() {
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(lm);
        adapter = new MultiTypeAdapter();
        CommonUtils.registerPersonality(adapter);
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshAndLoad(Context context) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        // Load-more is turned off below, so this footer setup has no effect unless loading is
        // turned on again.
        refreshLayout.setFooterHeight(80);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadData();
            }
        });
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onDetach() {
        // Cleared in onDetach rather than onDestroyView, because the view and its state are kept
        // across recreation.
        disposables.clear();
        super.onDetach();
    }

    @Override
    protected void loadLazyData() {
        // After a reuse, the list is refreshed again only if the adapter exists and is empty. A
        // fresh build always auto-refreshes.
        if(!needBuild && (adapter == null || adapter.getItemCount() > 0))
            return;
        refreshLayout.autoRefresh();
    }
}
