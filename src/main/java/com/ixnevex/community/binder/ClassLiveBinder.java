/*
 * Binds a MainPojo shown as a live entry. The shared part comes from BaseViewHolder.setView, and
 * img is loaded as one center-cropped cover through GlideUtils. Unlike the multi-image binders,
 * img is not split, so the whole string is passed as a single address.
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

public class ClassLiveBinder extends ItemViewBinder<MainPojo, ClassLiveBinder.LiveViewHolder> {

    protected boolean showSelect;

    public ClassLiveBinder(boolean showSelect) {
        this.showSelect = showSelect;
    }

    @Override
    protected LiveViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new LiveViewHolder(inflater.inflate(R.layout.fc_community_item_class_live, parent, false),showSelect);
    }

    @Override
    protected void onBindViewHolder(@NonNull LiveViewHolder holder, @NonNull MainPojo item) {
        holder.mainPojo = item;
        holder.setView();

        // Runs on every bind, so a recycled holder's cover is replaced with this item's image.
        GlideUtils.loadCenCrop(holder.itemView.getContext(), item.img, holder.image_short);
    }

    class LiveViewHolder extends BaseViewHolder {
        private ImageView image_short;

        public LiveViewHolder(@NonNull View itemView,boolean showSelect) {
            super(itemView,showSelect);
            image_short = itemView.findViewById(R.id.image_short);
        }
    }
}
