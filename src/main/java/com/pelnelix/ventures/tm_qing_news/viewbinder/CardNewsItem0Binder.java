/*
 * Binds an Information item to a text-only card with source, date, a title prefixed by its
 * navigate type, a top marker and audio controls. The item is stored in the holder during binding,
 * and the holder's listeners use it for navigation, history and audio playback.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.AudioPlayer;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.ixnevex.community.utils.Track;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.db.HistoryHelper;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Function:资讯流资讯条目
 */

public class CardNewsItem0Binder extends ItemViewBinder<Information, CardNewsItem0Binder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.tm_qing_news_news_item0_style_card_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Information item) {
        holder.item = item;
        // Called on every bind, so recycled holders report the item again.
        Track.showItem(item.informationId);
        // An empty or null source hides the view.
        if (TextUtils.isEmpty(item.resource)) {
            holder.newsSource.setVisibility(View.GONE);
        } else {
            holder.newsSource.setVisibility(View.VISIBLE);
            holder.newsSource.setText(item.resource);
        }
        holder.newsDate.setText(item.time);
        // The title is built as "[" + type name + "]" + title; a type named "Audio" on a title
        // "News" gives "[Audio]News", and with no type only the title is shown.
        StringBuilder builder = new StringBuilder();
        NavigateUtils.Type type = NavigateUtils.getNavigateType(item);
        if (type != null) {
            builder.append("[").append(type.name).append("]");
        }
        HistoryHelper.bind(item, holder.title);
        builder.append(item.informationTitle);
        holder.title.setText(builder);
        // Only top == 1 shows the marker; any other value hides it.
        if (item.top == 1) {
            holder.tvTop.setVisibility(View.VISIBLE);
        } else {
            holder.tvTop.setVisibility(View.GONE);
        }
        NavigateUtils.setAudioListState(holder.audioState, holder.imageAudio, holder.linearLabel, item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private Information item;

        private TextView title;
        private TextView newsDate;
        private TextView newsSource;
        private TextView tvTop;
        private LinearLayout linearLabel;
        private ImageView imageAudio;
        private TextView audioState;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_title);
            newsDate = itemView.findViewById(R.id.news_date);
            newsSource = itemView.findViewById(R.id.news_source);
            tvTop = itemView.findViewById(R.id.news_top);
            // The top marker takes the server theme color once, when the holder is created.
            tvTop.setTextColor(ServerConfig.getThemeColor(itemView.getContext()));
            linearLabel = itemView.findViewById(R.id.linear_label);
            imageAudio = itemView.findViewById(R.id.image_audio);
            audioState = itemView.findViewById(R.id.audio_state);

            CommonUtils.setTextSpance(title);
            // Navigates first and then records the click in history.
            itemView.setOnClickListener(v -> {
                NavigateUtils.navigate(itemView.getContext(), item);
                HistoryHelper.clickInformation(item, title);
            });

            // Both audio controls play the item's audio directly, with no check that a player is
            // already playing.
            imageAudio.setOnClickListener(v -> AudioPlayer.getInstance(itemView.getContext()).playItemAudio(item, itemView.getContext()));

            audioState.setOnClickListener(v -> {
                AudioPlayer.getInstance(itemView.getContext()).playItemAudio(item, itemView.getContext());
            });
        }
    }

}
