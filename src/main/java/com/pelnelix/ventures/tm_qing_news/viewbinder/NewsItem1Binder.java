/*
 * Renders a single-thumbnail news row in a multitype list from an Information item.
 * onCreateViewHolder inflates the row and builds a ViewHolder, which looks up its child views and
 * attaches its click listeners once. onBindViewHolder then fills those views on every bind. The
 * holder keeps the last bound item in a field, so the row, tag and audio listeners always act on
 * the item currently shown. Thumbnail styling, the class tag and the view/like counters depend on
 * the config field the holder inherits from BaseViewHolder. When that config is null, the
 * thumbnail loads unrounded and the tag and counters are hidden.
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
import com.pelnelix.ventures.tm_qing_news.common.LabelHelper;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils.Type;
import com.pelnelix.ventures.tm_qing_news.common.RoundTransformation;
import com.ixnevex.community.utils.Track;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.db.HistoryHelper;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.ui.TagListActivity;

import me.drakeet.multitype.ItemViewBinder;

public class NewsItem1Binder extends ItemViewBinder<Information, NewsItem1Binder.ViewHolder> {

    /**
     * When false, tapping the class tag does nothing. The value is passed into each ViewHolder
     * when it is created, so it must be set through the constructor before any holders exist.
     */
    protected boolean showTag = true;

    public NewsItem1Binder() {}

    public NewsItem1Binder(boolean showTag) {
        this.showTag = showTag;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View root = inflater.inflate(R.layout.tm_qing_news_news_item1_layout, parent, false);
        return new ViewHolder(root, showTag);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder,
        @NonNull Information item) {
        // Stored first because the listeners attached in the ViewHolder constructor read this
        // field when tapped, not the item that was bound when they were created.
        holder.item = item;

        // Runs on every bind, so a row scrolled back into view is reported again.
        Track.showItem(item.informationId);

        // Both branches set visibility because a recycled holder may still carry the state of the
        // previous item. GONE removes the empty source label from the layout.
        if (TextUtils.isEmpty(item.resource)) {
            holder.newsSource.setVisibility(View.GONE);
        } else {
            holder.newsSource.setVisibility(View.VISIBLE);
            holder.newsSource.setText(item.resource);
        }
        HistoryHelper.bind(item, holder.title);
        LabelHelper.showTopTitle(holder.title, item, 1);

        // Only the first comma-separated entry is loaded here: "a.jpg,b.jpg" yields two entries
        // and only a.jpg is shown. An empty string still splits into one entry, so index 0 exists.
        String[] thumbnails = item.thumbnail.split(",");
        // picType "yj" uses the holder's prebuilt rounded-corner options. Any other value, or a
        // null config, gets a fresh unrounded request with the square default image as placeholder
        // and error image.
        if (!(holder.config==null) && "yj".equals(holder.config.picType)) {
            Glide.with(holder.newsThumbnail)
                    .load(thumbnails[0])
                    .apply(holder.options)
                    .into(holder.newsThumbnail);
        } else {
            Glide.with(holder.newsThumbnail)
                    .load(thumbnails[0])
                    .apply(new RequestOptions().placeholder(HostDrawable.getItemDefaultImg()).error(HostDrawable.getItemDefaultImg()))
                    .into(holder.newsThumbnail);
        }

        // moduleInfo is copied onto the holder before setLive runs. Other rows hide liveState
        // explicitly so a recycled live row does not keep it.
        if ("fslive".equals(item.moduleName)) {
            holder.moduleInfo = item.moduleInfo;
            holder.setLive();
        } else {
            holder.liveState.setVisibility(View.GONE);
        }

        Type type = NavigateUtils.getNavigateType(item);
        // INVISIBLE hides the type label but keeps its space in the layout, unlike GONE.
        if (type == null) {
            holder.tvType.setVisibility(View.INVISIBLE);
        } else {
            holder.tvType.setVisibility(View.VISIBLE);
            Drawable drawable = holder.tvType.getContext().getDrawable(type.resId);
            // Replaces only the left drawable. getCompoundDrawables returns left, top, right,
            // bottom, so indices 1 to 3 carry over the existing top, right and bottom drawables.
            holder.tvType.setCompoundDrawablesWithIntrinsicBounds(drawable,
                    holder.tvType.getCompoundDrawables()[1],
                    holder.tvType.getCompoundDrawables()[2],
                    holder.tvType.getCompoundDrawables()[3]);
            holder.tvType.setText(type.name);
        }
        // The tag shows only when config exists, config.isShowClassTag is set and className is
        // non-empty. The spacer viewMagin is visible exactly when the tag is hidden.
        if (holder.config != null && holder.config.isShowClassTag && !TextUtils.isEmpty(item.className) ) {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.viewMagin.setVisibility(View.GONE);
            holder.tvTag.setText(item.className);
        } else {
            holder.tvTag.setVisibility(View.GONE);
            holder.viewMagin.setVisibility(View.VISIBLE);
        }

        // With a time, the date and viewLine2 are shown. Without a time and with the tag hidden,
        // the text is cleared and viewLine2 goes GONE. Without a time but with the tag shown, the
        // date becomes an INVISIBLE "1", so its space and viewLine2 stay in place.
        if (!TextUtils.isEmpty(item.time)) {
            holder.newsDate.setText(item.time);
            holder.newsDate.setVisibility(View.VISIBLE);
            holder.viewLine2.setVisibility(View.VISIBLE);
        } else if (holder.tvTag.getVisibility() == View.GONE) {
            holder.newsDate.setText(item.time);
            holder.viewLine2.setVisibility(View.GONE);
        } else {
            holder.newsDate.setText("1");
            holder.newsDate.setVisibility(View.INVISIBLE);
            holder.viewLine2.setVisibility(View.VISIBLE);
        }

        // Counters appear only for the left_img_show or right_img_show styles once scanNumFront
        // reaches the threshold. For example, with exposureThreshold 1000, a count of 1000 shows
        // all four views and 999 hides them.
        if (holder.config != null && item.scanNumFront >= holder.config.exposureThreshold
                && ("left_img_show".equals(item.style) || "right_img_show".equals(item.style))) {
            holder.tvScan.setText(UIUtils.int2String(item.scanNumFront));
            holder.tvLike.setText(UIUtils.int2String(item.thumbsUpNumFront));
            holder.tvScan.setVisibility(View.VISIBLE);
            holder.tvLike.setVisibility(View.VISIBLE);
            holder.imvScan.setVisibility(View.VISIBLE);
            holder.imvLike.setVisibility(View.VISIBLE);
        } else {
            holder.tvScan.setVisibility(View.GONE);
            holder.tvLike.setVisibility(View.GONE);
            holder.imvScan.setVisibility(View.GONE);
            holder.imvLike.setVisibility(View.GONE);
        }

        // Audio controls are set by NavigateUtils, which also receives the label row linearLabel.
        NavigateUtils.setAudioListState(holder.audioState, holder.imageAudio ,holder.linearLabel , item);
    }

    /**
     * Caches child-view references and rounded Glide options for one row view. It is built once
     * per inflated row and reused across many binds.
     */
    static class ViewHolder extends BaseViewHolder {
        private TextView title;
        private TextView newsDate;
        private TextView newsSource;
        private ImageView newsThumbnail;
        private TextView tvType;
        /**
         * Built once in the constructor and reused on every "yj" bind instead of a new request per
         * bind.
         */
        private RequestOptions options;
        /**
         * Last bound item. It is null until the first bind, and the listeners read it at tap time.
         */
        private Information item;

        private LinearLayout linearLabel;
        private TextView tvTag;
        private View viewMagin;
        private View viewLine2;

        private ImageView imageAudio;
        private TextView audioState;

        private TextView tvScan;
        private TextView tvLike;
        private ImageView imvScan;
        private ImageView imvLike;

        ViewHolder(@NonNull View itemView, boolean showTag) {
            super(itemView);
            title = itemView.findViewById(R.id.news_title);
            newsDate = itemView.findViewById(R.id.news_date);
            newsSource = itemView.findViewById(R.id.news_source);
            newsThumbnail = itemView.findViewById(R.id.news_thumbnail);
            tvType = itemView.findViewById(R.id.type);

            linearLabel = itemView.findViewById(R.id.linear_label);
            tvTag = itemView.findViewById(R.id.tag);
            viewMagin = itemView.findViewById(R.id.view_magin);
            viewLine2 = itemView.findViewById(R.id.view_line2);

            imageAudio = itemView.findViewById(R.id.image_audio);
            audioState = itemView.findViewById(R.id.audio_state);

            tvScan = itemView.findViewById(R.id.tv_scan);
            tvLike = itemView.findViewById(R.id.tv_like);
            imvScan = itemView.findViewById(R.id.imv_scan);
            imvLike = itemView.findViewById(R.id.imv_like);


            // Corner radius is 6dp converted to pixels for this view's context. The same default
            // image serves as both placeholder and error image.
            this.options = new RequestOptions()
                    .placeholder(HostDrawable.getItemRoundDefaultImg())
                    .error(HostDrawable.getItemRoundDefaultImg())
                    .transform(new RoundTransformation(CommonUtils.dip2px(itemView.getContext(), 6)));
            CommonUtils.setTextSpance(title);
            // Records the click in history, then navigates. Both calls use the item field as it is
            // at tap time.
            itemView.setOnClickListener(view -> {
                HistoryHelper.clickInformation(item, title);
                NavigateUtils.navigate(itemView.getContext(), item);
            });
            // Opens the tag list using the tag's displayed text, which onBindViewHolder sets from
            // item.className.
            tvTag.setOnClickListener(view -> {
                if (showTag) {
                    TagListActivity.start(view.getContext(),tvTag.getText().toString());
                }
            });
            // Both audio views start the current item's audio through AudioPlayer.getInstance with
            // the row's context.
            imageAudio.setOnClickListener(view -> AudioPlayer.getInstance(itemView.getContext()).playItemAudio(item, itemView.getContext()));
            audioState.setOnClickListener(view -> AudioPlayer.getInstance(itemView.getContext()).playItemAudio(item, itemView.getContext()));
        }
    }
}
