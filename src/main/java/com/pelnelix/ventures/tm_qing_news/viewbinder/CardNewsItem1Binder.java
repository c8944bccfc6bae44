/*
 * Binds an Information item to a card with thumbnail, title, source, date, top marker,
 * navigate-type label, live badge and audio controls. onBindViewHolder fills each view from the
 * item and stores the item in the holder. The listeners registered in the holder's constructor
 * read that stored item for navigation, history and audio playback, so a click always acts on the
 * item bound last.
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
import com.pelnelix.ventures.tm_qing_news.common.AudioPlayer;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.HostDrawable;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.ixnevex.community.utils.Track;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.db.HistoryHelper;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Function:资讯流资讯条目
 */

public class CardNewsItem1Binder extends ItemViewBinder<Information, CardNewsItem1Binder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.tm_qing_news_news_item1_style_card_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Information item) {
        holder.item = item;
        // Called on every bind, so an item shown again after recycling is reported again.
        Track.showItem(item.informationId);
        // An empty or null source hides the view instead of leaving a blank label.
        if (TextUtils.isEmpty(item.resource)) {
            holder.newsSource.setVisibility(View.GONE);
        } else {
            holder.newsSource.setVisibility(View.VISIBLE);
            holder.newsSource.setText(item.resource);
        }
        holder.newsDate.setText(item.time);
        HistoryHelper.bind(item, holder.title);
        // Plain title with no type prefix; the type appears in tvType instead.
        holder.title.setText(item.informationTitle);
        // Only top == 1 shows the top marker; any other value hides it.
        if (item.top == 1) {
            holder.tvTop.setVisibility(View.VISIBLE);
        } else {
            holder.tvTop.setVisibility(View.GONE);
        }
        // Only the first comma-separated URL is loaded. A new options object is built on each
        // bind, using the square default image as placeholder and error.
        String[] thumbnails = item.thumbnail.split(",");
        RequestOptions options = new RequestOptions()
                .placeholder(HostDrawable.getItemDefaultImg())
                .error(HostDrawable.getItemDefaultImg());
        Glide.with(holder.newsThumbnail).load(thumbnails[0])
                .apply(options)
                .into(holder.newsThumbnail);
        // "fslive" items pass moduleInfo to the holder before setLive; others hide the live badge
        // and reset the live view state left by earlier binds.
        if ("fslive".equals(item.moduleName)) {
            holder.moduleInfo = item.moduleInfo;
            holder.setLive();
        }else {
            holder.liveState.setVisibility(View.GONE);
            holder.setLiveDownViewState(false);
        }
        // A null type makes the label INVISIBLE so it keeps its space. Otherwise the left drawable
        // is swapped and the other three drawables are kept.
        NavigateUtils.Type type = NavigateUtils.getNavigateType(item);
        if (type == null) {
            holder.tvType.setVisibility(View.INVISIBLE);
        } else {
            holder.tvType.setVisibility(View.VISIBLE);
            Drawable drawable = holder.tvType.getContext().getDrawable(type.resId);
            holder.tvType.setCompoundDrawablesWithIntrinsicBounds(drawable, holder.tvType.getCompoundDrawables()[1]
                    , holder.tvType.getCompoundDrawables()[2]
                    , holder.tvType.getCompoundDrawables()[3]);
            holder.tvType.setText(type.name);
        }
        NavigateUtils.setAudioListState(holder.audioState, holder.imageAudio, holder.linearLabel, item);
    }

    /**
     * liveState, moduleInfo and the live helpers used during binding are inherited from
     * BaseViewHolder.
     */
    static class ViewHolder extends BaseViewHolder {
        private Information item;

        private TextView title;
        private TextView newsDate;
        private TextView newsSource;
        private ImageView newsThumbnail;
        private TextView tvType;
        private TextView tvTop;
        private ImageView imageAudio;
        private TextView audioState;
        private LinearLayout linearLabel;
        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_title);
            newsDate = itemView.findViewById(R.id.news_date);
            newsSource = itemView.findViewById(R.id.news_source);
            newsThumbnail = itemView.findViewById(R.id.news_thumbnail);
            tvType = itemView.findViewById(R.id.type);
            tvTop = itemView.findViewById(R.id.news_top);
            imageAudio = itemView.findViewById(R.id.image_audio);
            audioState = itemView.findViewById(R.id.audio_state);
            // The top marker's color comes from the server theme and is set once per holder.
            tvTop.setTextColor(ServerConfig.getThemeColor(itemView.getContext()));
            linearLabel = itemView.findViewById(R.id.linear_label);

            CommonUtils.setTextSpance(title);
            // Navigates first and then records the click in history.
            itemView.setOnClickListener(v -> {
                NavigateUtils.navigate(itemView.getContext(), item);
                HistoryHelper.clickInformation(item, title);
            });

            // Both audio controls start the item's audio directly, with no check that a player is
            // already playing.
            imageAudio.setOnClickListener(v -> AudioPlayer.getInstance(itemView.getContext()).playItemAudio(item, itemView.getContext()));

            audioState.setOnClickListener(v -> {
                AudioPlayer.getInstance(itemView.getContext()).playItemAudio(item, itemView.getContext());
            });
        }

    }

}
