/*
 * Shows a paged list of topics or groups for one detail id and type, chosen by the plate name
 * passed to newInstance. The root view is inflated once and the layout's root itself serves as the
 * refresh layout; arguments, refresh handlers and the multi-type adapter are set up only when that
 * view is first built. loadLazyData triggers autoRefresh, whose listener resets mPage and calls
 * loadData, and load-more calls loadData with the current page. loadData writes results straight
 * into the adapter's Items and notifies it, and subscriptions kept in disposables are cleared in
 * onDestroyView.
 */
package com.ixnevex.community.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.community.R;
import com.ixnevex.community.bean.BasePerPageResp;
import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.utils.BinderUtils;
import com.ixnevex.community.utils.Disposables;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 按类型获取话题
 */
public class TopicClassFragment extends LazyFragment {

    private Disposables disposables = new Disposables();
    private RefreshLayout refreshLayout;
    private RecyclerView mRecycler;
    private MultiTypeAdapter adapter;
    private int mPage = 1;
    /**
     * Copied from the arguments in onViewCreated; stays 0 when no arguments were set.
     */
    private int detailsId;
    private String type;
    /**
     * Selects the request: "topic" asks for topics, any other value, including null, asks for
     * groups.
     */
    private String plateName;
    private View rootView;
    private boolean needBuild;

    /**
     * Stores the three values under the keys that onViewCreated reads back, so they survive
     * fragment recreation through the arguments bundle.
     */
    public static Fragment newInstance(int detailsId, String type, String plateName) {
        TopicClassFragment fragment = new TopicClassFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("details_id", detailsId);
        bundle.putString("type", type);
        bundle.putString("plate_name", plateName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // True only when this call inflates; a cached root view keeps its earlier setup and data.
        needBuild = rootView == null;
        if (needBuild) {
            rootView = inflater.inflate(R.layout.fc_community_person_item, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!needBuild) return;
        // The cast requires the inflated layout's root to implement RefreshLayout; the list is
        // found inside it.
        refreshLayout = (RefreshLayout) view;
        mRecycler = view.findViewById(R.id.recycler_view);
        Bundle arguments = getArguments();
        // Without arguments the id stays 0 and type and plateName stay null, and requests are
        // still sent with those values.
        if (arguments != null) {
            detailsId = arguments.getInt("details_id");
            type = arguments.getString("type");
            plateName = arguments.getString("plate_name");
        }
        initRefreshAndLoad(view.getContext());
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new MultiTypeAdapter();
        Items items = new Items();
        adapter.setItems(items);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is configured by BinderUtils.matrixBinder before it is attached to the list.
        BinderUtils.matrixBinder(adapter, true);
        mRecycler.setAdapter(adapter);
    }

    private void initRefreshAndLoad(Context context) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80F);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);

        refreshLayout.setOnRefreshListener((RefreshLayout refresh) -> {
            // Refresh always asks for page 1 again; load-more uses the page loadData advanced to.
            mPage = 1;
            loadData();
        });

        refreshLayout.setOnLoadMoreListener((RefreshLayout refresh) -> {
            loadData();
        });
    }


    private void loadData() {
        Observable<? extends BasePerPageResp<?>> groupList = Api.getInstance().service.getGroupList(ServerConfig.getUserId(), detailsId, type, mPage);
        Observable<? extends BasePerPageResp<?>> observable;
        // "topic".equals handles a null plateName, which falls through to the group list.
        if ("topic".equals(plateName)) {
            observable = Api.getInstance().service.getTopicList(ServerConfig.getUserId(), detailsId, type, mPage);
        } else {
            observable = groupList;
        }
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    // A null wrapper, null list or empty list is treated as no data.
                    if (baseResponse.circleResp != null && baseResponse.circleResp.getData != null && !baseResponse.circleResp.getData.isEmpty()) {
                        // The adapter's own Items list is changed in place, so
                        // notifyDataSetChanged is needed for the list to redraw.
                        Items items = ((Items) adapter.getItems());
                        // Page 1 replaces the items and later pages append: 20 items on page 1
                        // then 20 more give 40 shown and mPage 3.
                        if (mPage == 1) {
                            items.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        items.addAll(baseResponse.circleResp.getData);
                        adapter.notifyDataSetChanged();
                        mPage++;
                    } else {
                        // An empty first page clears the list; any empty page puts the footer in
                        // its no-more-data state.
                        if (mPage == 1) {
                            ((Items) adapter.getItems()).clear();
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                        }
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }, throwable -> {
                    // A failure ends the running refresh or load-more as unsuccessful without
                    // marking no more data, and mPage is unchanged so the same page can be
                    // retried.
                    if (mPage == 1) {
                        refreshLayout.finishRefresh(false);
                    } else {
                        refreshLayout.finishLoadMore(false);
                    }
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    @Override
    protected void loadLazyData() {
        // A reused view with items is left as is; a newly built view, or a reused one with an
        // empty list, refreshes.
        if (!needBuild && (adapter == null || adapter.getItemCount() > 0)) {
            return;
        }
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        // Clears the subscriptions gathered by loadData; rootView and the adapter stay cached for
        // the next onCreateView.
        disposables.clear();
        super.onDestroyView();
    }
}
