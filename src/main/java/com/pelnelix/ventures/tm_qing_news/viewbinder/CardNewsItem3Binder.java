/*
 * Shows a news item as a card with a title, source, date, a top marker, three thumbnails, a
 * navigation-type label and audio controls. onCreateViewHolder inflates the card layout, and the
 * holder's constructor looks up each view and attaches the click listeners once. onBindViewHolder
 * reports the item id to Track and then calls bind, which stores the item in the holder before
 * filling the views, so the listeners act on the most recently bound item. Tapping the card
 * navigates and records the click in history, and tapping the audio icon or its state text plays
 * the item's audio.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.AudioPlayer;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.HostDrawable;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.ixnevex.community.utils.Track;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.db.HistoryHelper;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import me.drakeet.multitype.ItemViewBinder;

public class CardNewsItem3Binder extends ItemViewBinder<Information, CardNewsItem3Binder.ViewHolder> {
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.tm_qing_news_news_item3_style_card_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, Information item) {
        // Runs on every bind, including when a recycled holder receives a new item.
        Track.showItem(item.informationId);
        holder.bind(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private Information item;
        private TextView title;
        private TextView newsDate;
        private TextView newsSource;
        private ImageView iv1;
        private ImageView iv2;
        private ImageView iv3;
        private TextView tvType;
        private TextView tvTop;

        private LinearLayout linearLabel;
        private ImageView imageAudio;
        private TextView audioState;

        /**
         * Default image resource, fetched once per holder and used as both the placeholder and the
         * error image for all three thumbnails.
         */
        private int drawableDefault;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_title);
            newsDate = itemView.findViewById(R.id.news_date);
            newsSource = itemView.findViewById(R.id.news_source);
            iv1 = itemView.findViewById(R.id.frame1_iv);
            iv2 = itemView.findViewById(R.id.frame2_iv);
            iv3 = itemView.findViewById(R.id.frame3_iv);
            tvType = itemView.findViewById(R.id.type);

            tvTop = itemView.findViewById(R.id.news_top);
            // The top marker is tinted with the server theme color only here, and bind just
            // toggles its visibility.
            tvTop.setTextColor(ServerConfig.getThemeColor(itemView.getContext()));

            linearLabel = itemView.findViewById(R.id.linear_label);
            imageAudio = itemView.findViewById(R.id.image_audio);
            audioState = itemView.findViewById(R.id.audio_state);

            drawableDefault = HostDrawable.getItemDefaultImg();

            CommonUtils.setTextSpance(title);

            // Reads the item field when the tap happens rather than capturing a value at creation.
            // Navigation runs before the history record.
            itemView.setOnClickListener(v -> {
                NavigateUtils.navigate(itemView.getContext(), item);
                HistoryHelper.clickInformation(item, title);
            });

            // The icon and the state text both start playback of the same item through the shared
            // AudioPlayer instance.
            imageAudio.setOnClickListener(v -> AudioPlayer.getInstance(itemView.getContext()).playItemAudio(item, itemView.getContext()));
            audioState.setOnClickListener(v -> AudioPlayer.getInstance(itemView.getContext()).playItemAudio(item, itemView.getContext()));
        }

        void bind(Information item) {
            this.item = item;
            // A null or empty source hides the view. The else branch sets VISIBLE again because a
            // recycled holder may still have it GONE from an earlier item.
            if (TextUtils.isEmpty(item.resource)) {
                newsSource.setVisibility(View.GONE);
            } else {
                newsSource.setVisibility(View.VISIBLE);
                newsSource.setText(item.resource);
            }

            newsDate.setText(item.time);
            HistoryHelper.bind(item, title);
            title.setText(item.informationTitle);
            // Only top == 1 shows the marker, and any other value, such as 0 or 2, hides it.
            if (item.top == 1) {
                tvTop.setVisibility(View.VISIBLE);
            } else {
                tvTop.setVisibility(View.GONE);
            }
            // Thumbnail URLs are comma-separated, so "a.jpg,b.jpg,c.jpg" feeds a.jpg, b.jpg and
            // c.jpg to iv1, iv2 and iv3 in that order. Entries after the third are not used.
            String[] picUrls = item.thumbnail.split(",");

            Glide.with(iv1).load(picUrls[0])
                    .apply(new RequestOptions()
                            .placeholder(drawableDefault)
                            .error(drawableDefault))
                    .into(iv1);
            Glide.with(iv2).load(picUrls[1])
                    .apply(new RequestOptions()
                            .placeholder(drawableDefault)
                            .error(drawableDefault))
                    .into(iv2);
            // A third image appears only when there are at least three URLs. Fewer leaves
            // pic3Url null, and with no fallback set Glide shows the error drawable.
            String pic3Url = picUrls.length >= 3 ? picUrls[2] : null;
            Glide.with(iv3).load(pic3Url)
                    .apply(new RequestOptions()
                            .placeholder(drawableDefault)
                            .error(drawableDefault))
                    .into(iv3);
            // With no navigation type the label is set INVISIBLE rather than GONE, so it keeps its
            // space in the layout.
            NavigateUtils.Type type = NavigateUtils.getNavigateType(item);
            if (type == null) {
                tvType.setVisibility(View.INVISIBLE);
            } else {
                tvType.setVisibility(View.VISIBLE);
                Drawable drawable = tvType.getContext().getDrawable(type.resId);
                // Only the left drawable is replaced with the type icon. The top, right and bottom
                // drawables are read back and passed through unchanged.
                tvType.setCompoundDrawablesWithIntrinsicBounds(drawable, tvType.getCompoundDrawables()[1], tvType.getCompoundDrawables()[2], tvType.getCompoundDrawables()[3]);
                tvType.setText(type.name);
            }
            // The audio label row, icon and state text are set from the item as the last step of
            // bind.
            NavigateUtils.setAudioListState(audioState, imageAudio, linearLabel, item);
        }
    }
}
