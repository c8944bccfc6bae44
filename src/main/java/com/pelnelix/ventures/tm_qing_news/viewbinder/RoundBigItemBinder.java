/*
 * Shows an Information item with a single large thumbnail as one row of a MultiType list. Unlike
 * the other binders, the binding is done in onBindViewHolder itself, which reports the id to Track
 * and then writes straight into the holder's fields. The ViewHolder reads the config and builds
 * rounded Glide options once, and its listeners read holder.item when clicked to navigate, record
 * history or play audio. A type badge takes priority: only an item with no navigate type is
 * checked for the "fslive" module, which decides whether the live state is shown.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.BaseViewHolder;
import com.ixnevex.community.utils.AppConfiger;
import com.pelnelix.ventures.tm_qing_news.common.AudioPlayer;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.HostDrawable;
import com.pelnelix.ventures.tm_qing_news.common.LabelHelper;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.RoundTransformation;
import com.ixnevex.community.utils.Track;
import com.pelnelix.ventures.tm_qing_news.db.HistoryHelper;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 大图模式面板
 */
public class RoundBigItemBinder extends ItemViewBinder<Information, RoundBigItemBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.tm_qing_news_round_item1_big_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Information item) {
        Track.showItem(item.informationId);
        // The item is stored first, so the row and audio listeners act on this item if clicked
        // after the bind.
        holder.item = item;
        if (TextUtils.isEmpty(item.resource)) {
            holder.newsSource.setVisibility(View.GONE);
        } else {
            holder.newsSource.setVisibility(View.VISIBLE);
            holder.newsSource.setText(item.resource);
        }
        // The time is set as given, with no empty check and no change to visibility.
        holder.newsDate.setText(item.time);
        HistoryHelper.bind(item, holder.title);
        LabelHelper.showTopTitle(holder.title, item, 1);

        // Only images[0] is loaded; any further comma-separated URLs are ignored.
        String[] images = item.thumbnail.split(",");
        // A null config, or any picType other than "yj", gets a plain placeholder request with no
        // rounding and no fallback drawable.
        if (holder.config != null && "yj".equals(holder.config.picType)) {
            Glide.with(holder.newsThumbnail).load(images[0]).apply(holder.options).into(holder.newsThumbnail);
        } else {
            Glide.with(holder.newsThumbnail).load(images[0]).apply(new RequestOptions().placeholder(HostDrawable.getItemDefaultImg()).error(HostDrawable.getItemDefaultImg())).into(holder.newsThumbnail);
        }
        NavigateUtils.Type type = NavigateUtils.getNavigateType(item);
        // For an "fslive" item, moduleInfo is copied into the holder before setLive is called. Any
        // other item without a type hides liveState and resets the down-view state, so a recycled
        // row does not keep the live display.
        if (type == null) {
            holder.tvType.setVisibility(View.INVISIBLE);
            if ("fslive".equals(item.moduleName)) {
                holder.moduleInfo = item.moduleInfo;
                holder.setLive();
            } else {
                holder.liveState.setVisibility(View.GONE);
                holder.setLiveDownViewState(false);
            }
        } else {
            holder.tvType.setVisibility(View.VISIBLE);
            Drawable drawable = holder.tvType.getContext().getDrawable(type.resId);
            // Only the left drawable is replaced, reusing the current top, right and bottom
            // drawables.
            holder.tvType.setCompoundDrawablesWithIntrinsicBounds(drawable, holder.tvType.getCompoundDrawables()[1], holder.tvType.getCompoundDrawables()[2], holder.tvType.getCompoundDrawables()[3]);
            holder.tvType.setText(type.name);
        }
        // This runs on every bind, so the audio views and label container follow the current item.
        NavigateUtils.setAudioListState(holder.audioState, holder.imageAudio, holder.linearLabel, item);

    }

    class ViewHolder extends BaseViewHolder {
        private Information item;
        private TextView title;
        private TextView newsDate;
        private TextView newsSource;
        private ImageView newsThumbnail;
        private TextView tvType;
        private LinearLayout linearLabel;
        private ImageView imageAudio;//音频播放图标
        private TextView audioState;//音频播放文字
        private RequestOptions options;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_title);
            newsDate = itemView.findViewById(R.id.news_date);
            newsSource = itemView.findViewById(R.id.news_source);
            newsThumbnail = itemView.findViewById(R.id.news_thumbnail);
            tvType = itemView.findViewById(R.id.type);
            linearLabel = itemView.findViewById(R.id.linear_label);//标签
            imageAudio = itemView.findViewById(R.id.image_audio);//音频播放图标
            audioState = itemView.findViewById(R.id.audio_state);//音频播放文字
            CommonUtils.setTextSpance(title);
            // The config is read once when the holder is built, so a bind sees the config as it
            // was when that holder was created.
            config = AppConfiger.getInstance().getConfig(itemView.getContext());
            options = new RequestOptions()
                    .fallback(HostDrawable.getItemRoundDefaultImg())
                    .error(HostDrawable.getItemRoundDefaultImg())
                    .placeholder(HostDrawable.getItemRoundDefaultImg())
                    .transform(new RoundTransformation(CommonUtils.dip2px(itemView.getContext(), 6)));

            // The listener uses the item field at click time, so it follows the last
            // onBindViewHolder call. It navigates first and then passes the item and the title
            // view to HistoryHelper.clickInformation.
            itemView.setOnClickListener(v -> {
                NavigateUtils.navigate(itemView.getContext(), item);
                HistoryHelper.clickInformation(item, title);
            });
            imageAudio.setOnClickListener(v -> AudioPlayer.getInstance(itemView.getContext()).playItemAudio(item, itemView.getContext()));

            audioState.setOnClickListener(v -> AudioPlayer.getInstance(itemView.getContext()).playItemAudio(item, itemView.getContext()));
        }
    }
}
