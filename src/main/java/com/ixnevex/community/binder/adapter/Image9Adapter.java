/*
 * Inflates a grid cell and, in each view holder, sets the image's height to one third of the
 * window width after taking off the pixel value UITools.dip2px returns for 40; binding and the
 * item count hold no data-driven logic.
 */
package com.ixnevex.community.binder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.community.R;
import com.ixnevex.community.utils.UITools;

public class Image9Adapter extends RecyclerView.Adapter<Image9Adapter.Image9ViewHolder> {
    @NonNull
    @Override
    public Image9ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Image9ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fc_community_item_matrix_check_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Image9ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * The sizing is in the holder constructor, so it runs once per inflated cell rather than on
     * every bind, and only the height changes while the width stays as the layout sets it.
     */
    class Image9ViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageAdd;

        public Image9ViewHolder(View itemView) {
            super(itemView);
            imageAdd = itemView.findViewById(R.id.image_add);
            final int windowWidth = UITools.getWindowWidth(itemView.getContext());
            final ViewGroup.LayoutParams layoutParams = imageAdd.getLayoutParams();
            // For example, a 1080 px window where dip2px returns 120 px gives (1080 - 120) / 3 =
            // 320 px, and integer division drops any remainder.
            final int result = (windowWidth - UITools.dip2px(itemView.getContext(), 40)) / 3;
            layoutParams.height = result;
            imageAdd.setLayoutParams(layoutParams);
        }
    }

}
