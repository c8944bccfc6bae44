/*
 * Shows a news item as a row with no images loaded: a title, source, date, an optional class tag,
 * view and like counts, and audio controls. The binder's showTag flag goes to each holder's
 * constructor and only decides whether tapping the tag opens the tag list. Whether the tag is
 * shown depends on the app config and the item's className. onBindViewHolder sets visibility in
 * order, starting with the tag and its spacer. Next come the date and its divider, which depend on
 * the tag's result, then the counts, then the audio state. The holder keeps the last bound item
 * for its click listeners.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.tm_qing_news.R;
import com.ixnevex.community.utils.AppConfiger;
import com.pelnelix.ventures.tm_qing_news.common.AudioPlayer;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.LabelHelper;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.ixnevex.community.utils.Track;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.db.HistoryHelper;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.ui.TagListActivity;

import me.drakeet.multitype.ItemViewBinder;

public class NewsItem0Binder extends ItemViewBinder<Information, NewsItem0Binder.ViewHolder> {
    /**
     * True unless the one-argument constructor is given false.
     */
    protected boolean showTag = true;

    public NewsItem0Binder() {
    }

    /**
     * Passing false leaves the tag's display rules unchanged and only makes tapping it do nothing.
     */
    public NewsItem0Binder(boolean needShowTag) {
        showTag = needShowTag;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.tm_qing_news_news_item0_layout, parent, false);
        return new ViewHolder(view, showTag);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, Information item) {
        // Stored before anything else so the holder's click listeners act on this item.
        holder.item = item;
        Track.showItem(item.informationId);
        if (TextUtils.isEmpty(item.resource)) {
            holder.newsSource.setVisibility(View.GONE);
        } else {
            holder.newsSource.setVisibility(View.VISIBLE);
            holder.newsSource.setText(item.resource);
        }
        HistoryHelper.bind(item, holder.title);
        LabelHelper.showTopTitle(holder.title, item, 0);
        // The tag shows only when a config exists, isShowClassTag is true and className is
        // non-empty. Otherwise the tag is hidden and the viewMagin spacer shows instead, and the
        // two are switched together in both branches.
        if (holder.config == null || !holder.config.isShowClassTag || TextUtils.isEmpty(item.className)) {
            holder.tvTag.setVisibility(View.GONE);
            holder.viewMagin.setVisibility(View.VISIBLE);
        } else {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.viewMagin.setVisibility(View.GONE);
            holder.tvTag.setText(item.className);
        }
        // With a non-empty time, the date and its divider line both show. The else branch depends
        // on the tag visibility just decided above, so this block must stay after the tag block.
        if (!TextUtils.isEmpty(item.time)) {
            holder.newsDate.setText(item.time);
            holder.newsDate.setVisibility(View.VISIBLE);
            holder.viewLine2.setVisibility(View.VISIBLE);
        } else {
            // With the tag hidden, the divider is hidden and the date gets the empty or null time,
            // but its visibility is not changed here. With the tag shown, the date gets the text
            // "1" and is made INVISIBLE, so it keeps its space, and the divider stays visible.
            if (holder.tvTag.getVisibility() == View.GONE) {
                holder.newsDate.setText(item.time);
                holder.viewLine2.setVisibility(View.GONE);
            } else {
                holder.newsDate.setText("1");
                holder.newsDate.setVisibility(View.INVISIBLE);
                holder.viewLine2.setVisibility(View.VISIBLE);
            }
        }

        // Counts need a config, scanNumFront at or above exposureThreshold, and style
        // left_img_show or right_img_show. With a threshold of 100, a scanNumFront of 100 shows
        // them and 99 hides them. In every other case all four count views are hidden.
        if (holder.config != null && item.scanNumFront >= holder.config.exposureThreshold) {
            if("left_img_show".equals(item.style) || "right_img_show".equals(item.style)) {
                holder.tvScan.setText(UIUtils.int2String(item.scanNumFront));
                holder.tvLike.setText(UIUtils.int2String(item.thumbsUpNumFront));
                holder.tvScan.setVisibility(View.VISIBLE);
                holder.tvLike.setVisibility(View.VISIBLE);
                holder.imvScan.setVisibility(View.VISIBLE);
                holder.imvLike.setVisibility(View.VISIBLE);
            }else{
                holder.tvScan.setVisibility(View.GONE);
                holder.tvLike.setVisibility(View.GONE);
                holder.imvScan.setVisibility(View.GONE);
                holder.imvLike.setVisibility(View.GONE);
            }
        } else {
            holder.tvScan.setVisibility(View.GONE);
            holder.tvLike.setVisibility(View.GONE);
            holder.imvScan.setVisibility(View.GONE);
            holder.imvLike.setVisibility(View.GONE);
        }
        // The audio label row, icon and state text are set from the item as the last step.
        NavigateUtils.setAudioListState(holder.audioState, holder.imageAudio, holder.linearLabel, item);
    }

    /**
     * Static, so it is built without a binder instance; showTag reaches it as a constructor
     * argument and is captured by the tag listener.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private Information item;
        private TextView title;
        private TextView newsDate;
        private TextView newsSource;

        private LinearLayout linearLabel;
        private TextView tvTag;
        private View viewMagin;
        private View viewLine2;
        private AppConfig.Config config;

        private ImageView imageAudio;
        private TextView audioState;
        private TextView tvScan;
        private TextView tvLike;
        private ImageView imvScan;
        private ImageView imvLike;

        ViewHolder(View itemView, boolean showTag) {
            super(itemView);
            title = itemView.findViewById(R.id.news_title);
            newsDate = itemView.findViewById(R.id.news_date);
            newsSource = itemView.findViewById(R.id.news_source);
            linearLabel = itemView.findViewById(R.id.linear_label);
            tvTag = itemView.findViewById(R.id.tag);
            viewMagin = itemView.findViewById(R.id.view_magin);
            viewLine2 = itemView.findViewById(R.id.view_line2);
            // May be null, and the bind code checks for that before reading isShowClassTag or
            // exposureThreshold.
            config = AppConfiger.getInstance().getConfig(itemView.getContext());

            imageAudio = itemView.findViewById(R.id.image_audio);
            audioState = itemView.findViewById(R.id.audio_state);
            tvScan = itemView.findViewById(R.id.tv_scan);
            tvLike = itemView.findViewById(R.id.tv_like);
            imvScan = itemView.findViewById(R.id.imv_scan);
            imvLike = itemView.findViewById(R.id.imv_like);
            CommonUtils.setTextSpance(title);
            // Records the history click before navigating, which is the reverse of the order the
            // card binder uses.
            itemView.setOnClickListener(v -> {
                HistoryHelper.clickInformation(item, title);
                NavigateUtils.navigate(itemView.getContext(), item);
            });
            // The listener is attached to every holder. showTag, fixed at creation, decides
            // whether a tap opens TagListActivity with the tag's current text, which is the
            // className from the last bind that showed the tag.
            tvTag.setOnClickListener(v -> {
                if (showTag) {
                    TagListActivity.start(v.getContext(), tvTag.getText().toString());
                }
            });
            // The icon and the state text both play the current item's audio through the shared
            // AudioPlayer instance.
            imageAudio.setOnClickListener(v -> AudioPlayer.getInstance(itemView.getContext()).playItemAudio(item, itemView.getContext()));
            audioState.setOnClickListener(v -> AudioPlayer.getInstance(itemView.getContext()).playItemAudio(item, itemView.getContext()));
        }
    }
}
