/*
 * Shows a two-column grid of videos loaded page by page from the server, with pull-to-refresh and
 * automatic load-more driven by a SmartRefreshLayout. Both gestures and a RefreshVideoEvent from
 * the EventBus lead into loadData. loadData requests page mPage and, on a non-empty reply, appends
 * it to the adapter and advances mPage; the refresh paths reset mPage to 1 first. A
 * RefreshVideoFollowEvent changes the followed flag of matching items in place. Tapping an item
 * opens VideoPlayActivity with the loaded list, the tapped position and the next page number.
 */
package com.ixnevex.community.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.community.R;
import com.ixnevex.community.bean.VideoData;
import com.ixnevex.community.binder.adapter.GridVideoAdapter;
import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.RefreshVideoEvent;
import com.ixnevex.community.pojo.RefreshVideoFollowEvent;
import com.ixnevex.community.ui.activity.VideoPlayActivity;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GridFragment extends BaseFragment {
    private RecyclerView recycler;
    private GridVideoAdapter videoAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Next page to request, starting at 1; loadData sets it to one past the last page that
     * returned items.
     */
    private int mPage = 1;
    private int pageSize = 10;
    /**
     * Holds in-flight requests so onDestroyView can cancel them before the views they update are
     * gone.
     */
    private Disposables mDisposables = new Disposables();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment life, not only the view's, so events can arrive while
        // no view exists; refresh checks for that.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshVideoEvent event) {
        // Reset even without a view, so the next load, such as the automatic refresh in
        // onViewCreated, starts again from page 1.
        mPage = 1;
        if (getView() == null) {
            return;
        }
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAttention(RefreshVideoFollowEvent event) {
        // Only the flags on items already held are changed, and this method makes no notify call
        // on the adapter.
        List<VideoData> videoDataList = videoAdapter.getVideoDataList();
        for (VideoData videoData : videoDataList) {
            if (videoData.matrixId == event.getId()) {
                videoData.followed = event.getFollow();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fc_community_fragment_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        recycler = view.findViewById(R.id.recycler);
        GridLayoutManager manager = new GridLayoutManager(view.getContext(), 2);
        recycler.setLayoutManager(manager);
        videoAdapter = new GridVideoAdapter();
        recycler.setAdapter(videoAdapter);
        initRefreshAndLoad(view.getContext());
        // Comes after initRefreshAndLoad so the refresh listener is already set when this fires
        // it, which makes this the first load of page 1.
        mRefreshLayout.autoRefresh();
        videoAdapter.setOnItemClickListener(position -> {
            List<VideoData> videoDataList = videoAdapter.getVideoDataList();
            Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
            intent.putParcelableArrayListExtra("video_data", (ArrayList<? extends Parcelable>) videoDataList);
            intent.putExtra("position", position);
            // mPage here is the next page not yet fetched, e.g. 3 after pages 1 and 2 returned
            // items.
            intent.putExtra("page", mPage);
            startActivity(intent);
        });
    }


    private void initRefreshAndLoad(Context context) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        mRefreshLayout.setFooterHeight(80f);
        // Load-more fires on its own when the grid is scrolled to its end, and calls loadData with
        // the current mPage.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);
        // Keeps the grid touchable while a refresh or a load is running.
        mRefreshLayout.setDisableContentWhenRefresh(false);
        mRefreshLayout.setDisableContentWhenLoading(false);
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(layout -> {
            // Pull-down restarts paging from page 1.
            mPage = 1;
            loadData();
        });

        //上拉加载
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData());
    }

    /**
     * Requests pageSize items on an io thread and handles the reply on the main thread; a failure
     * only stops the indicator and leaves mPage as it was, so the next load asks for the same
     * page.
     */
    private void loadData() {
        // The page this request asks for: a reply that arrives after a newer request was sent
        // (the pager rebuilds this page's view when its columns reload) still fills its own page.
        final int page = mPage;

        Disposable disposable = Api.getInstance().service
                .videoList(ServerConfig.getUserId(), page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(configData -> {
                    // page is the page this request asked for. That tells a refresh
                    // reply (page 1) apart from a load-more reply, so the matching indicator is
                    // stopped.
                    if (page == 1) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                    if (configData.circleResp != null && configData.circleResp.getData != null && !configData.circleResp.getData.isEmpty()) {
                        videoAdapter.addList(configData.circleResp.getData, page);
                        // Example: page 2 returns items, so mPage becomes 3 and the next load-more
                        // asks for page 3.
                        mPage = page + 1;
                    } else {
                        // An empty page 1 empties the grid; an empty later page changes nothing,
                        // so mPage stays and the next load-more asks for that page again.
                        if (page == 1) {
                            videoAdapter.getVideoDataList().clear();
                            videoAdapter.notifyDataSetChanged();
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (page == 1) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                });
        mDisposables.add(disposable);
    }


    @Override
    public void onDestroyView() {
        // Cancels pending requests before the view goes, so no reply reaches the refresh layout or
        // adapter of a destroyed view.
        mDisposables.clear();
        super.onDestroyView();
    }
}
