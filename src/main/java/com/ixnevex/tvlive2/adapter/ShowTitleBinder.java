/*
 * Binds ShowTitle section headers, showing an icon loaded with Glide and the title text. Tapping
 * the more label calls a static startAudioActivity(Context, int), found by reflection, with the
 * bound section id. A toast reports failure if the class or method cannot be found or the call
 * throws.
 */
package com.ixnevex.tvlive2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnevex.tvlive2.data.ShowTitle;
import com.ixnevex.tvlive2.utils.UITools;
import com.xw.tvlive2.R;

import java.lang.reflect.Method;

import me.drakeet.multitype.ItemViewBinder;

public class ShowTitleBinder extends ItemViewBinder<ShowTitle, ShowTitleBinder.TitleViewHolder> {

    @NonNull
    @Override
    protected TitleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TitleViewHolder(inflater.inflate(R.layout.tv_live2_item_title_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TitleViewHolder holder, @NonNull ShowTitle showTitle) {
        // Kept on the holder because the listener set in the constructor reads the section bound
        // at click time.
        holder.showTitle = showTitle;
        Glide.with(holder.itemView.getContext()).load(showTitle.icon).into(holder.imageIcon);
        holder.tvTitle.setText(showTitle.name);
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageIcon;
        private TextView tvTitle, tvMore;
        private ShowTitle showTitle;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            imageIcon = itemView.findViewById(R.id.image_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvMore = itemView.findViewById(R.id.tv_more);

            tvMore.setOnClickListener(view -> {
                try {
                    Class<?> clazz = Class.forName("com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil");
                    Method startVideoActivity = clazz.getMethod("startAudioActivity", Context.class, int.class);
                    // The target argument is ignored for a static method. The view's own Context
                    // is used because this binder holds no activity.
                    startVideoActivity.invoke(startVideoActivity, view.getContext(), showTitle.id);
                } catch (Exception e) {
                    e.printStackTrace();
                    UITools.toastShowLong(view.getContext(), view.getContext().getResources().getString(R.string.tv_radio_turn_faild));
                }
            });
        }
    }

}
