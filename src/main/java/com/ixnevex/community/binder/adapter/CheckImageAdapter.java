/*
 * Shows picked image paths in a grid, with a trailing add slot while fewer than 9 images are
 * picked. getItemCount and onBindViewHolder share one rule: when size < 9, an extra item sits at
 * index size and shows a placeholder. The adapter keeps the caller's list object, so the caller's
 * changes show up after a notify call. Taps on an image or the add slot, and taps on the delete
 * icon, are reported as the bound position through OnCheckImageListener.
 */
package com.ixnevex.community.binder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.community.R;
import com.ixnevex.community.utils.GlideRoundTransform;
import com.ixnevex.community.utils.UITools;

import java.util.ArrayList;
import java.util.List;

public class CheckImageAdapter extends RecyclerView.Adapter<CheckImageAdapter.CheckImageViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, and the caller's list is
     * then used directly; a null list would fail in getItemCount.
     */
    private List<String> imageStrings = new ArrayList<>();

    private OnCheckImageListener onCheckImageListener;

    public CheckImageAdapter(List<String> imageStrings) {
        this.imageStrings = imageStrings;
    }

    public void setOnCheckImageListener(OnCheckImageListener onCheckImageListener) {
        this.onCheckImageListener = onCheckImageListener;
    }

    @Override
    public CheckImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CheckImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fc_community_item_matrix_check_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CheckImageViewHolder holder, int position) {
        // the slot after the last image is the "add" button while fewer than 9 images are chosen
        if(imageStrings.size() < 9 && position == imageStrings.size()) {
            // Clearing cancels any pending Glide load into this recycled view, so a late image
            // cannot overwrite the placeholder; the delete icon is hidden on the add slot.
            Glide.with(holder.itemView).clear(holder.imageAdd);
            holder.imageAdd.setImageResource(R.mipmap.fc_community_atlas_background);
            holder.ivDelete.setVisibility(View.GONE);
        } else {
            holder.ivDelete.setVisibility(View.VISIBLE);
            // Image slots show the delete icon and load the path with rounding argument 10.
            Glide.with(holder.itemView)
                    .load(imageStrings.get(position))
                    .apply(new RequestOptions()
                            .transform(new GlideRoundTransform(holder.imageAdd.getContext(), 10)))
                    .into(holder.imageAdd);
        }
        // Listeners are reset on every bind and capture the position at bind time. With 3 images,
        // position 3 is the add slot and reports onItemClick(3), so the listener can tell the add
        // slot apart by comparing with the list size.
        holder.imageAdd.setOnClickListener(v -> {
            if(onCheckImageListener != null) {
                onCheckImageListener.onItemClick(position);
            }
        });
        holder.ivDelete.setOnClickListener(v -> {
            if(onCheckImageListener != null) {
                onCheckImageListener.onItemDelete(position);
            }
        });
    }

    /**
     * For example, 0 images give 1 item (the add slot alone), 8 give 9, and 9 give 9 with no add
     * slot.
     */
    @Override
    public int getItemCount() {
        if (imageStrings.size() < 9) {
            return imageStrings.size() + 1;
        } else {
            return imageStrings.size();
        }
    }

    class CheckImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageAdd;
        private ImageView ivDelete;

        public CheckImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageAdd = itemView.findViewById(R.id.image_add);
            ivDelete = itemView.findViewById(R.id.ivDelete);

            // The height is a third of the window width minus 40dp. For example, a 1080px-wide
            // window at density 3 gives (1080 - 120) / 3 = 320px; the width comes from the layout.
            int width = UITools.getWindowWidth(itemView.getContext());

            ViewGroup.LayoutParams layoutParams = imageAdd.getLayoutParams();

            layoutParams.height = (width - UITools.dip2px(itemView.getContext(), 40.0F)) / 3;

            imageAdd.setLayoutParams(layoutParams);
        }
    }

    /**
     * Both methods receive the adapter position captured when the row was bound.
     */
    public interface OnCheckImageListener {
        void onItemClick(int postion);
        void onItemDelete(int postion);
    }
}
