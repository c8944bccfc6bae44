package com.pelbelio.news.mobile.live_xm.new_live.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.network.Api2;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.new_live.viewbinder.Live2BigBinder;
import com.pelbelio.news.mobile.live_xm.pojo.Live2Details;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/** The lives of a channel (live service v2; arguments plate_id, plate_name), paged, as big cards. */
public class Live2ListFragment extends BaseFragment {

    private final Items items = new Items();
    private final Disposables disposables = new Disposables();
    private SmartRefreshLayout refreshLayout;
    private MultiTypeAdapter adapter;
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
        adapter = new MultiTypeAdapter(items);
        adapter.register(Live2Details.class, new Live2BigBinder());
        recycler.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setOnRefreshListener(layout -> load(1));
        refreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
        load(1);
    }

    private void load(int wanted) {
        disposables.add(Api2.getService().getLiveList(Config.getInstance().getBaseUrl(), requireArguments().getInt("plate_id"), wanted)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    refreshLayout.finishRefresh();
                    if (wanted == 1) {
                        items.clear();
                    }
                    if (res.data == null || res.data.isEmpty()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                        items.addAll(res.data);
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
