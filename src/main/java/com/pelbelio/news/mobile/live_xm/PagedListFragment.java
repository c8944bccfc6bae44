/*
 * Subclasses provide an adapter over items and a page request. onViewCreated connects the refresh
 * layout to load, which runs the request off the main thread and applies the result on it. Page 1
 * replaces the items and later pages append to them. page records the last page that returned
 * items, so load-more asks for the one after it.
 */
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
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A channel's list (argument plate_id) in a pull-to-refresh list: a pull reloads page 1, the end of
 * the list loads the next page, an empty page means no more.
 */
public abstract class PagedListFragment<T> extends BaseFragment {

    /**
     * Shared with the subclass's adapter, which must read this very list for notifyDataSetChanged
     * to show the changes.
     */
    protected final List<T> items = new ArrayList<>();
    private final Disposables disposables = new Disposables();
    protected SmartRefreshLayout refreshLayout;
    private RecyclerView.Adapter<?> adapter;
    /**
     * The last page that returned items; it starts at 1 to match the first load.
     */
    private int page = 1;

    /** The adapter showing items. */
    protected abstract RecyclerView.Adapter<?> adapter();

    /** The items of a page (empty when there are no more). */
    protected abstract Observable<List<T>> page(int page);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_xm_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recycler = view.findViewById(R.id.recycler_view);
        // layoutManager is a hook that subclasses can override to change how rows are arranged.
        recycler.setLayoutManager(layoutManager());
        adapter = adapter();
        recycler.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setOnRefreshListener(layout -> load(1));
        // Load-more asks for page + 1: after pages 1 and 2 have loaded, page is 2 and the next
        // pull asks for 3.
        refreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
        load(1);
    }

    /** A page's list as a list: empty for null. */
    protected static <T> List<T> orEmpty(List<T> list) {
        return list == null ? new ArrayList<>() : list;
    }

    protected RecyclerView.LayoutManager layoutManager() {
        return new LinearLayoutManager(getContext());
    }

    private void load(int wanted) {
        disposables.add(page(wanted)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    refreshLayout.finishRefresh();
                    if (wanted == 1) {
                        // Clearing only once the answer arrives keeps the old rows on screen while
                        // a refresh is loading.
                        items.clear();
                    }
                    if (list.isEmpty()) {
                        // An empty page leaves page unchanged: with page 2 shown, an empty page 3
                        // keeps page at 2 and marks the list as having no more data.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                        items.addAll(list);
                        page = wanted;
                    }
                    adapter.notifyDataSetChanged();
                }, e -> {
                    e.printStackTrace();
                    // On failure page does not advance, so the next load-more retries the same
                    // page; both finish calls are made because either kind of load may have
                    // failed.
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                }));
    }

    @Override
    public void onDestroyView() {
        // Clearing disposes running requests, so their callbacks do not touch refreshLayout or the
        // adapter after the view is gone.
        disposables.clear();
        super.onDestroyView();
    }
}
