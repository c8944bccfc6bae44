/*
 * Binds an Information item to a large thumbnail card showing title, source, date, navigate-type
 * label, live badge and audio controls. onBindViewHolder fills the views and stores the item in
 * the holder, and the click listeners registered in the holder's constructor read that item.
 * Tapping the card records history and then navigates. The two audio controls decide differently
 * whether to start playback.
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
import com.ixnevex.fc.musicplayer.MusicPlayer;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.BaseViewHolder;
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
 * Function:条目样式1
 */
public class BigNewsItem1Binder extends ItemViewBinder<Information, BigNewsItem1Binder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.tm_qing_news_news_item1_style_big_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Information item) {
        // Called on every bind, so an item scrolled back into view is reported again.
        Track.showItem(item.informationId);
        // The constructor's listeners read this field, so clicks act on the item bound most
        // recently.
        holder.item = item;
        // An empty or null source hides the view instead of showing blank text.
        if (TextUtils.isEmpty(item.resource)) {
            holder.newsSource.setVisibility(View.GONE);
        } else {
            holder.newsSource.setVisibility(View.VISIBLE);
            holder.newsSource.setText(item.resource);
        }
        holder.newsDate.setText(item.time);
        HistoryHelper.bind(item, holder.title);
        LabelHelper.showTopTitle(holder.title, item, 1);
        // Only the first comma-separated thumbnail URL is loaded; "a.jpg,b.jpg" loads a.jpg, and a
        // value without commas is used whole.
        String[] thumbnails = item.thumbnail.split(",");
        // When the inherited config has picType "yj", the holder's prebuilt rounded options are
        // used; otherwise a square default image serves as placeholder and error.
        if (holder.config != null && "yj".equals(holder.config.picType)) {
            Glide.with(holder.newsThumbnail).load(thumbnails[0])
                    .apply(holder.options)
                    .into(holder.newsThumbnail);
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(HostDrawable.getItemDefaultImg())
                    .error(HostDrawable.getItemDefaultImg());
            Glide.with(holder.newsThumbnail).load(thumbnails[0])
                    .apply(options)
                    .into(holder.newsThumbnail);
        }
        // "fslive" items pass their moduleInfo to the holder before setLive; other items hide the
        // live badge so a recycled holder does not keep a previous live item's state.
        if ("fslive".equals(item.moduleName)) {
            holder.moduleInfo = item.moduleInfo;
            holder.setLive();
        }else {
            holder.liveState.setVisibility(View.GONE);
            holder.setLiveDownViewState(false);
        }

        // A null type makes the label INVISIBLE, keeping its space. Otherwise only the left
        // drawable is replaced, and the top, right and bottom drawables are kept from
        // getCompoundDrawables.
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
     * config, moduleInfo, liveState and the live helpers used in binding are inherited from
     * BaseViewHolder.
     */
    static class ViewHolder extends BaseViewHolder {
        private Information item;

        private TextView title;
        private TextView newsDate;
        private TextView newsSource;
        private ImageView newsThumbnail;
        private TextView tvType;
        private LinearLayout linearLabel;
        private ImageView imageAudio;
        private TextView audioState;

        private RequestOptions options;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_title);
            newsDate = itemView.findViewById(R.id.news_date);
            newsSource = itemView.findViewById(R.id.news_source);
            newsThumbnail = itemView.findViewById(R.id.news_thumbnail);
            tvType = itemView.findViewById(R.id.type);
            linearLabel = itemView.findViewById(R.id.linear_label);
            imageAudio = itemView.findViewById(R.id.image_audio);
            audioState = itemView.findViewById(R.id.audio_state);
            // Built once per holder: 6 dp rounded corners, with the round default image for a null
            // URL, an error and loading.
            options = new RequestOptions()
                    .fallback(HostDrawable.getItemRoundDefaultImg())
                    .error(HostDrawable.getItemRoundDefaultImg())
                    .placeholder(HostDrawable.getItemRoundDefaultImg())
                    .transform(new RoundTransformation(CommonUtils.dip2px(itemView.getContext(), 6)));
            CommonUtils.setTextSpance(title);
            // Records the click in history before navigating.
            itemView.setOnClickListener(v -> {
                HistoryHelper.clickInformation(item, title);
                NavigateUtils.navigate(itemView.getContext(), item);
            });

            // This icon plays the item's audio only when MusicPlayer is already playing; the
            // audioState label below plays it unconditionally.
            imageAudio.setOnClickListener(v -> {
                MusicPlayer musicPlayer = MusicPlayer.getInstance();
                if (musicPlayer.isPlaying()) {

                    AudioPlayer audioPlayer = AudioPlayer.getInstance(itemView.getContext());
                    audioPlayer.playItemAudio(item, itemView.getContext());
                }
            });

            audioState.setOnClickListener(v -> {
                AudioPlayer.getInstance(itemView.getContext()).playItemAudio(item, itemView.getContext());
            });
        }

    }

}
