/*
 * Shows VideoData entries as grid cards with a cover, the author logo and name, the title and the
 * like count, and reports taps by position to an OnItemClickListener. addList appends pages and
 * clears first when the page index is 1. getVideoDataList exposes the adapter's own list, so a
 * listener can map the reported position back to its video.
 */
package com.ixnevex.community.binder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnevex.community.R;
import com.ixnevex.community.bean.VideoData;
import com.ixnevex.community.config.callBack.OnItemClickListener;
import com.ixnevex.community.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class GridVideoAdapter extends RecyclerView.Adapter<GridVideoAdapter.GridViewHolder> {
    /**
     * Accumulates every loaded page; addList is the only method here that changes it.
     */
    private List<VideoData> videoDataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GridViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fc_community_grid_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        VideoData videoData = videoDataList.get(position);

        Glide.with(holder.itemView)
                .load(videoData.img)
                .into(holder.imageCover);
        GlideUtils.loadHeadImage(holder.itemView.getContext(), videoData.matrixLogo, holder.imageSmall);
        holder.tvAuthor.setText(videoData.matrixName);
        holder.tvTitle.setText(videoData.title);
        // Concatenating "" makes a String, so setText shows the number rather than looking it up
        // as a string resource id.
        holder.textLikeNum.setText("" + videoData.likeNum);
    }

    @Override
    public int getItemCount() {
        return videoDataList.size();
    }

    class GridViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageCover;
        private TextView tvTitle;
        private ImageView imageSmall;
        private TextView tvAuthor;
        private TextView textLikeNum;

        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
            imageCover = itemView.findViewById(R.id.image_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            imageSmall = itemView.findViewById(R.id.image_small);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            textLikeNum = itemView.findViewById(R.id.text_like_num);

            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The position is read at tap time so it reflects the card's current place;
                    // nothing is sent when no listener is set.
                    onItemClickListener.onItemListener(getAdapterPosition());
                }
            });
        }
    }

    public void addList(List<VideoData> videoDataList, int pageIndex) {
        // Page 1 starts over and any other page index appends: loading pages 1, 2 and 3 builds one
        // list of all three, and loading page 1 again replaces it.
        if (pageIndex == 1) {
            this.videoDataList.clear();
        }

        this.videoDataList.addAll(videoDataList);
        // Rebinds every card even when a page is only appended.
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes made through it change what the grid shows.
     */
    public List<VideoData> getVideoDataList() {
        return videoDataList;
    }
}
