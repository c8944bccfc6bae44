/*
 * Feeds a RecyclerView of video rows from a private list that addList replaces as a whole, loading
 * each cover with Glide and reporting taps through an optional listener. Data and listener are set
 * separately and in either order, because the click handler reads the listener field only when a
 * tap happens.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.adapter.holder.VideoHolder;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;

import java.util.ArrayList;
import java.util.List;

/** Related videos under a video detail: cover and title; a tap opens that video. */
public class AboutVideoAdapter extends RecyclerView.Adapter<VideoHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The adapter owns this list; addList copies the caller's elements into it, so later changes
     * to the caller's list only show after the next addList.
     */
    private final List<VideoItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * Replaces rather than appends: an empty list empties the view, and a null list throws from
     * ArrayList.addAll.
     */
    public void addList(List<VideoItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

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
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, not captured at bind, so a row that has moved
                // reports its current index; during removal it can be RecyclerView.NO_POSITION
                // (-1), which is passed on unchanged.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
