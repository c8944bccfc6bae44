/*
 * Binds a MainPojo shown as a video entry. The shared part comes from BaseViewHolder.setView, and
 * img is loaded as one center-cropped thumbnail through GlideUtils. The string is not split, so
 * img is treated as a single address.
 */
package com.ixnevex.community.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ixnevex.community.R;
import com.ixnevex.community.pojo.MainPojo;
import com.ixnevex.community.utils.GlideUtils;

import me.drakeet.multitype.ItemViewBinder;

public class ClassVideoBinder extends ItemViewBinder<MainPojo, ClassVideoBinder.VideoViewHolder> {

    protected boolean showSelect;

    public ClassVideoBinder(boolean showSelect) {
        this.showSelect = showSelect;
    }

    @Override
    protected VideoViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new VideoViewHolder(inflater.inflate(R.layout.fc_community_item_class_video, parent, false),showSelect);
    }

    @Override
    protected void onBindViewHolder(@NonNull VideoViewHolder holder, @NonNull MainPojo item) {
        holder.mainPojo = item;
        holder.setView();

        // Runs on every bind, so a recycled holder's thumbnail is replaced with this item's image.
        GlideUtils.loadCenCrop(holder.itemView.getContext(), item.img, holder.image_video);
    }

    class VideoViewHolder extends BaseViewHolder {
        private ImageView image_video;

        public VideoViewHolder(@NonNull View itemView,boolean showSelect) {
            super(itemView,showSelect);
            image_video = itemView.findViewById(R.id.image_video);
        }
    }
}
