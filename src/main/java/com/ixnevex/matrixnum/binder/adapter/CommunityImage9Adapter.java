/*
 * Shows up to nine image thumbnails in a grid. Tapping one opens CommunityUtils.showImageBigView
 * with the thumbnail view, the whole list and the tapped position. The list is either the caller's
 * list, passed to the constructor, or the adapter's own list, filled through addItems.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnevex.matrixnum.R;
import com.ixnevex.community.utils.CommunityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommunityImage9Adapter extends RecyclerView.Adapter<CommunityImage9Adapter.Image9ViewHolder> {

    private List<String> imageItems = new ArrayList<>();
    public CommunityImage9Adapter(List<String> imageItems) {
        this.imageItems = imageItems;
    }
    /**
     * Starts with the adapter's own empty list, so rows appear only after addItems.
     */
    public CommunityImage9Adapter() {
    }

    @Override
    public Image9ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Image9ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_matrix_image9_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(Image9ViewHolder holder, int position) {
        Glide.with(holder.itemView.getContext()).load(imageItems.get(position)).into(holder.imageCover);
    }

    @Override
    public int getItemCount() {
        // Caps the grid at nine: with 12 urls only the first 9 are shown.
        return imageItems.size() <=9 ? imageItems.size() : 9;
    }

    class Image9ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageCover;

        public Image9ViewHolder(View itemView) {
            super(itemView);
            imageCover = itemView.findViewById(R.id.image_cover);
            imageCover.setOnClickListener(v -> {
                // The full list is passed, not just the first nine, along with the adapter
                // position read at click time.
                CommunityUtils.showImageBigView(imageCover,imageItems,getAdapterPosition());
            });
        }
    }

    /**
     * Clears and refills whichever list is held, which is the caller's own list when the first
     * constructor was used, then redraws every row.
     */
    public void addItems(String[] image) {
        imageItems.clear();
        Collections.addAll(imageItems,image);
        notifyDataSetChanged();
    }
}
