/*
 * Shows the current user's like messages as a paged list with pull-to-refresh and pull-up
 * load-more. The root view is inflated once and reused, and needBuild decides whether
 * onViewCreated wires the adapter and refresh layout. loadLazyData calls autoRefresh, whose
 * listener resets mPage to 1 and calls loadData; load-more calls loadData with the current page.
 * Each response is folded into messagePojoList, which is handed whole to the adapter, and the
 * subscriptions collected in disposables are cleared in onDestroyView.
 */
package com.ixnevex.community.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.community.R;
import com.ixnevex.community.binder.adapter.LikeMessageAdapter;
import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.MessagePojo;
import com.ixnevex.community.utils.Disposables;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息主界面 ----- 点赞
 */

public class MessageLikeFragment extends LazyFragment {

    /**
     * Stores each loadData subscription so onDestroyView clears them in one call.
     */
    private Disposables disposables = new Disposables();
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecycler;
    private LikeMessageAdapter adapter;
    /**
     * Page number sent with the next request; set to 1 on refresh and incremented only after a
     * page with data.
     */
    private int mPage = 1;
    private View rootView;
    private boolean needBuild;
    /**
     * Items from every page since the last refresh; the adapter always receives this full list.
     */
    private List<MessagePojo> messagePojoList = new ArrayList<>();

    @Override
    protected void loadLazyData() {
        // A reused view with items already shown is left alone; a newly built view, or a reused
        // one with an empty adapter, refreshes.
        if (!needBuild && (adapter == null || adapter.getItemCount() > 0)) {
            return;
        }
        refreshLayout.autoRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // needBuild is true only when this call inflates, which onViewCreated relies on to skip
        // setup for a cached view.
        needBuild = rootView == null;
        if (needBuild) {
            rootView = inflater.inflate(R.layout.fc_community_fragment_message_class, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!needBuild) return;
        refreshLayout = view.findViewById(R.id.refreshLayout);
        mRecycler = view.findViewById(R.id.recyclerView);
        mRecycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mRecycler.setNestedScrollingEnabled(false);
        adapter = new LikeMessageAdapter();
        mRecycler.setAdapter(adapter);
        initRefreshAndLoad(view.getContext());
    }

    private void initRefreshAndLoad(Context context) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80F);
        refreshLayout.setEnableAutoLoadMore(false);//是否开启自动加载到底部自动加载更多
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);

        refreshLayout.setOnRefreshListener((RefreshLayout refresh) -> {
            // Refresh restarts at page 1, while load-more keeps whatever page loadData advanced
            // to.
            mPage = 1;
            loadData();
        });

        refreshLayout.setOnLoadMoreListener((RefreshLayout refresh) -> {
            loadData();
        });
    }

    /**
     * Unlike the remind list, the request carries no type, only the user id and page.
     */
    private void loadData() {
        Disposable disposable = Api.getInstance().service.getlikeMessages(ServerConfig.getUserId(), mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse.circleResp != null && baseResponse.circleResp.getData != null && !baseResponse.circleResp.getData.isEmpty()) {
                        // A first page replaces the collected items; later pages are appended, so
                        // 10 items then 8 give 18 shown and mPage 3.
                        if (mPage == 1) {
                            messagePojoList.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        messagePojoList.addAll(baseResponse.circleResp.getData);
                        adapter.addList(messagePojoList);
                        mPage++;
                    } else {
                        // On an empty first page the refresh ends and the old items are
                        // cleared from the list and the screen.
                        if (mPage == 1) {
                            messagePojoList.clear();
                            adapter.addList(messagePojoList);
                            refreshLayout.finishRefresh();
                        }
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }, throwable -> {
                    // mPage stays as it was on failure, so a later request repeats that page; the
                    // footer still shows no more data.
                    if (mPage == 1) {
                        refreshLayout.finishRefresh();
                    }
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // The root view stays cached after this, so a recreated view reuses it without new setup.
        disposables.clear();
        super.onDestroyView();
    }
}
