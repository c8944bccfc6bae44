package com.pelbelio.news.mobile.live_xm.video.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The videos of a channel (argument plate_id), newest first, paged; a tap opens the video. */
public class VideoListFragment extends BaseFragment {

    protected final List<VideoItem> items = new ArrayList<>();
    private final Disposables disposables = new Disposables();
    private SmartRefreshLayout refreshLayout;
    private RecyclerView.Adapter<?> adapter;
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_xm_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recycler = view.findViewById(R.id.recycler_view);
        recycler.setLayoutManager(layoutManager());
        adapter = new VideoAdapter();
        recycler.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(layout -> load(1));
        refreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
        load(1);
    }

    protected RecyclerView.LayoutManager layoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /** Opens a tapped video. */
    protected void open(VideoItem item) {
        StartVideoDetailUtil.startVideoActivity(requireContext(), item.getVideo_id());
    }

    private void load(int wanted) {
        disposables.add(Api.getInstance().service.getVideoList(requireArguments().getInt("plate_id"), wanted, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    refreshLayout.finishRefresh();
                    List<VideoItem> list = res.page == null ? null : res.page.list;
                    if (wanted == 1) {
                        items.clear();
                    }
                    if (list == null || list.isEmpty()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                        items.addAll(list);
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

    private class VideoAdapter extends RecyclerView.Adapter<VideoHolder> {
        @NonNull
        @Override
        public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_xm_item_video, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
            VideoItem item = items.get(position);
            Glide.with(holder.cover).load(item.getVideo_img()).into(holder.cover);
            holder.title.setText(item.getVideo_title());
            holder.itemView.setOnClickListener(v -> open(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        VideoHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.image_cover);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
