/*
 * Shows an album's loaded videos plus, when total exceeds the loaded count, one trailing extra
 * slot; getItemCount decides whether that slot exists and onBindViewHolder recognises it by
 * position equal to items.size(). addList sets the page data and total together, so both must
 * describe the same album. Every row, the extra slot included, reports taps as a bare position,
 * and the listener tells the slot apart by comparing with its own count.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.graphics.Color;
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

/**
 * The videos of the album a video belongs to; the playing one is marked. While the album has more
 * than is loaded, a last "more" slot (position == loaded count) asks for the next page.
 */
public class AlbunVideoAdapter extends RecyclerView.Adapter<VideoHolder> {

    public interface AlbumItemListener {
        void onItemClick(int position);
    }

    private final List<VideoItem> items = new ArrayList<>();
    /**
     * Album size as given to addList; it is only compared with items.size() to decide the extra
     * slot.
     */
    private int total;
    private AlbumItemListener listener;

    public void addList(List<VideoItem> list, int total) {
        items.clear();
        items.addAll(list);
        this.total = total;
        notifyDataSetChanged();
    }

    public void setAlbumItemListener(AlbumItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_xm_item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        // The slot reuses the video row layout, so a recycled holder must be reset: clearing Glide
        // cancels a pending cover load that would otherwise land here, and the colour is set
        // because the row may still be red.
        if (position == items.size()) {
            Glide.with(holder.cover).clear(holder.cover);
            holder.cover.setImageDrawable(null);
            holder.title.setText("更多");
            holder.title.setTextColor(Color.DKGRAY);
        } else {
            VideoItem item = items.get(position);
            Glide.with(holder.cover).load(item.getVideo_img()).into(holder.cover);
            holder.title.setText(item.getVideo_title());
            // Both branches set the colour, since holders are recycled between playing and
            // non-playing rows.
            holder.title.setTextColor(item.isPlaying() ? Color.RED : Color.DKGRAY);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: 10 loaded of total 25 gives 11 rows, position 10 being the slot; 25 of 25, or a
        // total of 0, gives no slot.
        return items.size() + (items.size() < total ? 1 : 0);
    }
}
