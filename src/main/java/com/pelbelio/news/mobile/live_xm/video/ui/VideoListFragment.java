/*
 * Plugs a channel's video list into PagedListFragment: page supplies each page as a request, the
 * adapter binds the inherited items list to cover-and-title rows, and open decides what a tap
 * does. Subclasses change only the layout manager or open, as the two water-fall fragments do.
 */
package com.pelbelio.news.mobile.live_xm.video.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelbelio.news.mobile.live_xm.PagedListFragment;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.adapter.holder.VideoHolder;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

import io.reactivex.Observable;

/** The videos of a channel (argument plate_id), newest first, paged; a tap opens the video. */
public class VideoListFragment extends PagedListFragment<VideoItem> {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A classic footer shows the load-more state under the list.
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
    }

    @Override
    protected RecyclerView.Adapter<?> adapter() {
        return new VideoAdapter();
    }

    @Override
    protected Observable<List<VideoItem>> page(int page) {
        // Ten videos per page for the plate_id argument, 0 when the key is missing, while
        // requireArguments throws when there is no bundle; a response without a page passes null
        // to orEmpty.
        return Api.getInstance().service.getVideoList(requireArguments().getInt("plate_id"), page, 10)
                .map(res -> orEmpty(res.page == null ? null : res.page.list));
    }

    /** Opens a tapped video. */
    protected void open(VideoItem item) {
        // Protected so subclasses can send the tap elsewhere.
        StartVideoDetailUtil.startVideoActivity(requireContext(), item.getVideo_id());
    }

    private class VideoAdapter extends RecyclerView.Adapter<VideoHolder> {
        @NonNull
        @Override
        public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_xm_item_video, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
            // Rows and getItemCount both read the inherited items list, so binding and count
            // agree.
            VideoItem item = items.get(position);
            Glide.with(holder.cover).load(item.getVideo_img()).into(holder.cover);
            holder.title.setText(item.getVideo_title());
            // The listener captures this row's item, so a rebound holder opens its new item.
            holder.itemView.setOnClickListener(v -> open(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
