/*
 * Shows up to nine picture URLs as grid cells and opens the large picture viewer on tap. addItems
 * replaces the list with the given array and refreshes all cells. getItemCount caps the cell count
 * at nine, while the click handler passes the whole list and the tapped position to
 * CommunityUtils.showImageBigView.
 */
package com.ixnevex.community.binder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnevex.community.R;
import com.ixnevex.community.utils.CommunityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 9张图布局
 */
public class CommunityImage9Adapter extends RecyclerView.Adapter<CommunityImage9Adapter.Image9ViewHolder> {
    private List<String> imageItems = new ArrayList<>();

    public CommunityImage9Adapter() {
    }

    /**
     * Keeps the caller's list itself, so a later addItems clears and refills that same list.
     */
    public CommunityImage9Adapter(List<String> imageItems) {
        this.imageItems = imageItems;
    }

    @NonNull
    @Override
    public Image9ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Image9ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.fc_community_item_matrix_image9_layout,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(Image9ViewHolder holder, int position) {
        Glide.with(holder.itemView.getContext())
                .load(imageItems.get(position))
                .into(holder.imageCover);
    }

    @Override
    public int getItemCount() {
        // For example, 12 URLs give 9 cells and 4 URLs give 4.
        return Math.min(imageItems.size(), 9);
    }

    class Image9ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageCover;

        public Image9ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageCover = itemView.findViewById(R.id.image_cover);
            imageCover.setOnClickListener(v -> {
                // The position is read at tap time so it matches the cell after recycling; the
                // full list is passed, not only the nine shown.
                CommunityUtils.showImageBigView(imageCover, imageItems, getAdapterPosition());
            });
        }
    }

    public void addItems(String[] pics) {
        // Clearing first makes this a replacement; an empty array leaves the grid empty.
        imageItems.clear();
        Collections.addAll(imageItems, pics);
        notifyDataSetChanged();
    }
}
