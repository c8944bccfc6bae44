package com.pelbelio.news.mobile.live_xm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.pelbelio.news.mobile.live_xm.adapter.LiveListAdapter;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The lives of a channel (live service v1; arguments plate_id, plate_name), paged. */
public class LiveListFragment extends BaseFragment {

    private final List<LiveDetailsRes> lives = new ArrayList<>();
    private final Disposables disposables = new Disposables();
    private SmartRefreshLayout refreshLayout;
    private LiveListAdapter adapter;
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_xm_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recycler = view.findViewById(R.id.recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LiveListAdapter(lives, this);
        recycler.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setOnRefreshListener(layout -> load(1));
        refreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
        load(1);
    }

    private void load(int wanted) {
        disposables.add(Api.getInstance().service.getLiveList(requireArguments().getInt("plate_id"), wanted)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    refreshLayout.finishRefresh();
                    if (wanted == 1) {
                        lives.clear();
                    }
                    if (res.data == null || res.data.isEmpty()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                        lives.addAll(res.data);
                        page = wanted;
                    }
                    adapter.notifyDataSetChanged();
                }, e -> {
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                }));
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }
}
