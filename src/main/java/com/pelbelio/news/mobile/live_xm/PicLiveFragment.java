/*
 * Shows a live session's image-text list and keeps it current by polling every 30 seconds. The
 * first fetch runs from loadLazyData, and only a non-empty result fills the adapter and starts
 * polling. Each poll posts the next one after its response, whether it succeeded or failed, so
 * polls run one after another rather than on a fixed clock. onPause removes the pending poll,
 * onResume restarts it after 400 ms, and onDetach cancels it, drops queryTask and clears
 * subscriptions.
 */
package com.pelbelio.news.mobile.live_xm;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelio.news.mobile.live_xm.adapter.PicLiveAdapter;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.PicLivePage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PicLiveFragment extends LazyFragment {

    private RecyclerView recyclerView;
    private int mLiveId;
    private PicLiveAdapter picLiveAdapter;
    private Disposables disposables = new Disposables();
    private int mPage = 1;
    /**
     * With page 1 and this size, a single request fetches the whole list; mPage is never advanced.
     */
    private final static int PAGE_SIZE = 999;
    private Handler handler = new Handler();
    private Runnable queryTask;
    /**
     * 30 × 1000 ms, i.e. 30 seconds between the end of one poll and the start of the next.
     */
    private final static long DELAY_MILLIS = 30 * 1000;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.live_fragment_pic_live, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // mLiveId stays 0 when no arguments were supplied.
            mLiveId = getArguments().getInt("liveId");
        }
        // The inflated root view is itself the RecyclerView.
        recyclerView = (RecyclerView) view;
        picLiveAdapter = new PicLiveAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(picLiveAdapter);
    }

    private void getFirstLiveImageTextList() {
        Disposable disposable = Api.getInstance().service.getLiveImageTextList(mLiveId, PAGE_SIZE, mPage)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A missing or empty list shows nothing and never starts polling.
                    if (result.data == null || result.data.list == null || result.data.list.isEmpty()) {
                        return;
                    }
                    picLiveAdapter.setData(result.data.list);
                    picLiveAdapter.notifyDataSetChanged();
                    handler.removeCallbacks(null);
                    // queryTask is only assigned here, so polling exists only after a non-empty
                    // first load; onResume and refresh treat a null task as stopped.
                    queryTask = this::refreshLiveImageTextList;
                    handler.postDelayed(queryTask, DELAY_MILLIS);
                }, e -> e.printStackTrace());
        disposables.add(disposable);
    }

    private void refreshLiveImageTextList() {
        // Once 30 subscriptions have built up, they are all cleared, so the container does not
        // grow with every poll.
        if (disposables.size() >= 30) {
            disposables.clear();
        }

        Disposable disposable = Api.getInstance().service.getLiveImageTextList(mLiveId, PAGE_SIZE, mPage)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    handler.postDelayed(queryTask, DELAY_MILLIS);
                    if (queryTask == null) {
                        // A null task means onDetach has run, so the response is not shown.
                        return;
                    }
                    if (result.data == null || result.data.list == null || result.data.list.isEmpty()) {
                        return;
                    }
                    picLiveAdapter.setData(result.data.list);
                    picLiveAdapter.notifyDataSetChanged();
                }, e -> handler.postDelayed(queryTask, DELAY_MILLIS));
        disposables.add(disposable);
    }

    @Override
    public void onDetach() {
        handler.removeCallbacks(queryTask);
        // Nulling the task keeps onResume from restarting polling after detach.
        queryTask = null;
        disposables.clear();
        super.onDetach();
    }

    @Override
    protected void loadLazyData() {
        getFirstLiveImageTextList();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only restarts polling that has already begun; the short delay refreshes the list soon
        // after the fragment returns.
        if (queryTask != null) {
            handler.removeCallbacks(queryTask);
            handler.postDelayed(queryTask, 400);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(queryTask);
    }
}
