/*
 * Runs an image-picker grid of up to nine chosen images. While fewer than nine are chosen, a
 * trailing add tile follows them. Each tile's height is set from the window width, and each image
 * tile shows a close button. Taps on a tile and on its close button go to OnCheckImageListener
 * with the layout position. The add tile reports a position equal to the image count. The caller's
 * list is read directly, so the caller changes it and then notifies the adapter.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.utils.UITools;

import java.util.ArrayList;
import java.util.List;

public class CheckImageAdapter extends RecyclerView.Adapter<CheckImageAdapter.CheckImageViewHolder> {
    public CheckImageAdapter(List<String> imageStrings) {
        this.imageStrings = imageStrings;
    }

    private List<String> imageStrings = new ArrayList<>();

    @Override
    public CheckImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CheckImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_matrix_check_image,parent,false));
    }


    @Override
    public void onBindViewHolder(CheckImageViewHolder holder, int position) {
        // The add tile is the slot just past the last image, and only while fewer than nine images
        // are chosen. With 3 images, position 3 is the add tile; with 9 images there is none.
        if (imageStrings.size() < 9 && position == imageStrings.size()) {
            // Clears any Glide request on the recycled view, so a pending image load cannot
            // overwrite the add icon.
            Glide.with(holder.itemView).clear(holder.imageAdd);
            holder.imageAdd.setImageResource(R.mipmap.ic_matrix_add_image_default);
            holder.imageClose.setVisibility(View.GONE);
        } else {
            // Image tiles show the close button again, because the view may have been the add tile
            // before it was recycled.
            holder.imageClose.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView).load(imageStrings.get(position)).into(holder.imageAdd);
        }
    }

    @Override
    public int getItemCount() {
        // With 3 images there are 4 rows; with 9 or more there are exactly as many rows as images.
        if (imageStrings.size() < 9)
            return imageStrings.size() + 1;
        else
            return imageStrings.size();
    }

    class CheckImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageAdd;
        private ImageView imageClose;

        public CheckImageViewHolder(View itemView) {
            super(itemView);
            imageAdd = itemView.findViewById(R.id.image_add);
            imageClose = itemView.findViewById(R.id.image_close);
            int backWidth = UITools.getWindowWidth(itemView.getContext());
            ViewGroup.LayoutParams layoutParams = imageAdd.getLayoutParams();
            // Tile height is the window width minus the 40 converted by UITools.dip2px, divided by
            // 3. For a width of 1080 and a converted 120, the height is (1080 - 120) / 3 = 320.
            layoutParams.height = (backWidth - UITools.dip2px(itemView.getContext(), 40)) / 3;
            imageAdd.setLayoutParams(layoutParams);

            imageAdd.setOnClickListener(v -> {
                if (onCheckImageListener != null) {
                    onCheckImageListener.onItemClick(getLayoutPosition());
                }
            });
            // The add tile's close button is GONE, so onDeleteClick can only come from an image
            // tile.
            imageClose.setOnClickListener(v -> {
                if (onCheckImageListener != null) {
                    onCheckImageListener.onDeleteClick(getLayoutPosition());
                }
            });
        }
    }

    private OnCheckImageListener onCheckImageListener;
    public void setOnCheckImageListener(OnCheckImageListener onCheckImageListener) {
        this.onCheckImageListener = onCheckImageListener;
    }

    public interface OnCheckImageListener {
        void onItemClick(int position);
        void onDeleteClick(int position);
    }
}
