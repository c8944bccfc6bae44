/*
 * Shows one plate's items in a RecyclerView under a pull-to-refresh layout, with a rounded header
 * image loaded from the icon argument. The root view is cached, so a recreated view reuses it and
 * skips setup. A refresh resets mPage and loads the first page through getIndexList. Scrolling to
 * the end loads later pages of PAGE_SIZE items through getInformationList, continuing from
 * whatever page mPage holds. Results arrive on the main thread, and every subscription is
 * collected in disposables.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import com.ixnevex.community.ui.fragment.LazyFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.PoliticalVoiceAdapter;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.RoundTransformation;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PoliticalVoiceFragment extends LazyFragment {

    private View rootView;
    /**
     * rootView is kept when the view is recreated. needBuild is true only on the call that
     * inflated it, and it gates both the setup in onViewCreated and the first automatic refresh.
     */
    private boolean needBuild;
    private RecyclerView mRecycler;
    private PoliticalVoiceAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private final Disposables disposables = new Disposables();
    private int mPage = 1;
    private static int PAGE_SIZE = 10;
    private String userId;
    private int plateId;
    private ImageView imageHead;

    @Override
    protected void loadLazyData() {
        // Triggers a refresh, which runs the refresh listener, either after a fresh inflation or
        // when a reused list holds no items.
        if (needBuild || (adapter != null && adapter.getItemCount() <= 0)) {
            refreshLayout.autoRefresh();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        needBuild = rootView == null;
        if (needBuild) {
            rootView = inflater.inflate(R.layout.fragment_tm_qing_news_political_voice, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!needBuild) {
            return;
        }
        refreshLayout = view.findViewById(R.id.refreshLayout);
        imageHead = view.findViewById(R.id.image_head);
        mRecycler = view.findViewById(R.id.recycler);
        mRecycler.setFocusable(false);
        mRecycler.setFocusableInTouchMode(false);
        userId = ServerConfig.getUserId(view.getContext());
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when plate_id is absent, and that 0 is then sent as the plate id in
            // both requests.
            plateId = bundle.getInt("plate_id");
            String iconUrl = bundle.getString("icon");
            Glide.with(view.getContext())
                    .load(iconUrl)
                    .apply(new RequestOptions().transform(new RoundTransformation(CommonUtils.dip2px(view.getContext(), 8))))
                    .into(imageHead);

        }
        initRefreshAndLoad(view.getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mRecycler.setNestedScrollingEnabled(false);
        adapter = new PoliticalVoiceAdapter();
        mRecycler.setAdapter(adapter);

    }

    private void initRefreshAndLoad(Context context) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            getFirstData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadMore();
        });
    }

    private void getFirstData() {
        Disposable disposable = Api.getInstance().service.getIndexList(plateId, userId, null, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Only the first plate's serviceLists is shown, and adapter.addList gets page
                    // 1. mPage then moves to 2, so the next load-more fetches the second page. If
                    // plateList is empty, mPage stays 1.
                    if (res.plateList != null && !res.plateList.isEmpty()) {
                        adapter.addList(res.plateList.get(0).serviceLists, mPage);
                        mPage = 2;
                    }
                    refreshLayout.finishRefresh();
                }, throwable -> {
                    refreshLayout.finishRefresh(false);
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    private void loadMore() {
        Disposable disposable = Api.getInstance().service.getInformationList(plateId, mPage, userId, PAGE_SIZE, 1, null, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // A null list ends this load-more as failed without advancing mPage, so the
                    // next attempt asks for the same page.
                    if (res.page.list == null) {
                        refreshLayout.finishLoadMore(false);
                        return;
                    }
                    adapter.addList(res.page.list, mPage);
                    mPage++;
                    // For example, with totalPage 3, loading page 3 makes mPage 4, which exceeds 3
                    // and turns off further loading.
                    if (mPage > res.page.totalPage) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        // Otherwise the footer closes after a 300 ms delay.
                        refreshLayout.finishLoadMore(300);
                    }

                }, throwable -> {
                    refreshLayout.finishLoadMore(false);
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        // Every request subscription was added to disposables, so clearing it here is the one
        // place they are all let go.
        disposables.clear();
        super.onDestroy();
    }

}
