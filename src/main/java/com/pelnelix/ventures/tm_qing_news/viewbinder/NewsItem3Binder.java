/*
 * Renders a three-thumbnail news row from an Information item. onCreateViewHolder inflates the
 * layout and builds a ViewHolder, which caches child views, rounded Glide options and the app
 * config. onBindViewHolder records the impression and hands the item to the holder's bind method,
 * which fills every view. The config is fetched once per holder and decides the thumbnail styling,
 * class-tag display and view/like counters on each bind. Listeners are attached once in the
 * constructor and read the holder's item field when tapped, so they act on whichever item was
 * bound last.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.tm_qing_news.R;
import com.ixnevex.community.utils.AppConfiger;
import com.pelnelix.ventures.tm_qing_news.common.AudioPlayer;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.HostDrawable;
import com.pelnelix.ventures.tm_qing_news.common.LabelHelper;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils.Type;
import com.ixnevex.community.utils.Track;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.db.HistoryHelper;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.ui.TagListActivity;

import me.drakeet.multitype.ItemViewBinder;

public class NewsItem3Binder
        extends ItemViewBinder<Information, NewsItem3Binder.ViewHolder> {

    /**
     * When false, taps on the class tag are ignored. It is read only when a ViewHolder is created,
     * so it must be set through the constructor.
     */
    protected boolean showTag = true;

    public NewsItem3Binder() {}

    public NewsItem3Binder(boolean showTag) {
        this.showTag = showTag;
    }

    @Override
    protected ViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root =
            inflater.inflate(R.layout.tm_qing_news_news_item3_layout, parent, false);
        return new ViewHolder(root, showTag);
    }

    @Override
    protected void onBindViewHolder(
            @NonNull ViewHolder holder, @NonNull Information item) {

        // Reported on every bind, before any view is filled.
        Track.showItem(item.informationId);
        holder.bind(item);
    }

    /**
     * Unlike the single-image binder, this holder fetches its own config and does the view filling
     * itself in bind().
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView newsDate;
        private TextView newsSource;
        private ImageView iv1;
        private ImageView iv2;
        private ImageView iv3;
        private TextView tvType;
        private RequestOptions options;
        private Information item;

        private LinearLayout linearLabel;
        private TextView tvTag;
        private View viewMagin;

        private ImageView imageAudio;
        private TextView audioState;

        private TextView tvScan;
        private TextView tvLike;
        private ImageView imvScan;
        private ImageView imvLike;

        /**
         * Fetched once in the constructor. A null value gives unrounded thumbnails, a hidden class
         * tag and hidden counters.
         */
        private AppConfig.Config config;

        ViewHolder(@NonNull View itemView, boolean showTag) {
            super(itemView);
            title = itemView.findViewById(R.id.news_title);
            newsDate = itemView.findViewById(R.id.news_date);
            newsSource = itemView.findViewById(R.id.news_source);
            iv1 = itemView.findViewById(R.id.frame1_iv);
            iv2 = itemView.findViewById(R.id.frame2_iv);
            iv3 = itemView.findViewById(R.id.frame3_iv);
            tvType = itemView.findViewById(R.id.type);

            linearLabel = itemView.findViewById(R.id.linear_label);
            tvTag = itemView.findViewById(R.id.tag);
            viewMagin = itemView.findViewById(R.id.view_magin);

            imageAudio = itemView.findViewById(R.id.image_audio);
            audioState = itemView.findViewById(R.id.audio_state);

            tvScan = itemView.findViewById(R.id.tv_scan);
            tvLike = itemView.findViewById(R.id.tv_like);
            imvScan = itemView.findViewById(R.id.imv_scan);
            imvLike = itemView.findViewById(R.id.imv_like);

            CommonUtils.setTextSpance(title);
            // CenterCrop runs before RoundedCorners, so each image is first cropped to fill its
            // view and only then has its 6dp corners rounded. Fallback, error and placeholder all
            // use the same rounded default image.
            options = new RequestOptions()
                    .fallback(HostDrawable.getItemRoundDefaultImg())
                    .error(HostDrawable.getItemRoundDefaultImg())
                    .placeholder(HostDrawable.getItemRoundDefaultImg())
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(CommonUtils.dip2px(itemView.getContext(), 6))));
            config = AppConfiger.getInstance().getConfig(itemView.getContext());
            // Navigates first, then records the click in history. The order is the reverse of
            // NewsItem1Binder; both calls use the item as it is at tap time.
            itemView.setOnClickListener(view -> {
                NavigateUtils.navigate(itemView.getContext(), item);
                HistoryHelper.clickInformation(item, title);
            });
            // Opens the tag list with the tag's displayed text, which bind sets from
            // item.className. It only does so when showTag was true at creation.
            tvTag.setOnClickListener(view -> {
                if (showTag) {
                    TagListActivity.start(view.getContext(),tvTag.getText().toString());
                }
            });
            imageAudio.setOnClickListener(view -> AudioPlayer.getInstance(itemView.getContext()).playItemAudio(item, itemView.getContext()));
            audioState.setOnClickListener(view -> AudioPlayer.getInstance(itemView.getContext()).playItemAudio(item, itemView.getContext()));
        }

        /**
         * Every view gets both its shown and hidden state explicitly, so nothing from the item
         * this recycled holder showed before is left behind.
         */
        void bind(Information item) {
            this.item = item;

            if (TextUtils.isEmpty(item.resource)) {
                newsSource.setVisibility(View.GONE);
            } else {
                newsSource.setVisibility(View.VISIBLE);
                newsSource.setText(item.resource);
            }
            // Without a time, the date holds INVISIBLE text "1", which keeps its space in the
            // layout. This row has no divider to toggle.
            if (!TextUtils.isEmpty(item.time)) {
                newsDate.setText(item.time);
                newsDate.setVisibility(View.VISIBLE);
            } else {
                newsDate.setText("1");
                newsDate.setVisibility(View.INVISIBLE);
            }
            HistoryHelper.bind(item, title);
            LabelHelper.showTopTitle(title, item, 3);

            // The first two entries fill iv1 and iv2. The third image loads only when there are
            // at least three entries; fewer leave iv3 on its fallback image.
            String[] thumbnails = item.thumbnail.split(",");
            // Stays null when there are fewer than three entries.
            String thumbnailLast = null;
            if (thumbnails.length >= 3) {
                thumbnailLast = thumbnails[2];
            }

            // picType "yj" applies the cropped, rounded options to all three images. Otherwise
            // each image gets a plain request with the square default image as placeholder and
            // error image.
            if (!(config==null) && "yj".equals(config.picType)) {
                Glide.with(iv1).load(thumbnails[0]).apply(options).into(iv1);
                Glide.with(iv2).load(thumbnails[1]).apply(options).into(iv2);
                Glide.with(iv3).load(thumbnailLast).apply(options).into(iv3);
            } else {
                Glide.with(iv1).load(thumbnails[0]).apply(new RequestOptions().placeholder(HostDrawable.getItemDefaultImg()).error(HostDrawable.getItemDefaultImg())).into(iv1);
                Glide.with(iv2).load(thumbnails[1]).apply(new RequestOptions().placeholder(HostDrawable.getItemDefaultImg()).error(HostDrawable.getItemDefaultImg())).into(iv2);
                Glide.with(iv3).load(thumbnailLast).apply(new RequestOptions().placeholder(HostDrawable.getItemDefaultImg()).error(HostDrawable.getItemDefaultImg())).into(iv3);
            }
            // A null type hides the label with INVISIBLE, keeping its space. Otherwise only the
            // left drawable is replaced; getCompoundDrawables indices 1 to 3 keep the top, right
            // and bottom drawables.
            Type type = NavigateUtils.getNavigateType(item);
            if (type == null) {
                tvType.setVisibility(View.INVISIBLE);
            } else {
                tvType.setVisibility(View.VISIBLE);
                Drawable drawable = tvType.getContext().getDrawable(type.resId);
                tvType.setCompoundDrawablesWithIntrinsicBounds(drawable,
                        tvType.getCompoundDrawables()[1],
                        tvType.getCompoundDrawables()[2],
                        tvType.getCompoundDrawables()[3]);
                tvType.setText(type.name);
            }

            // The tag needs a config with isShowClassTag set and a non-empty className. The spacer
            // viewMagin takes the tag's place whenever the tag is hidden.
            if (config != null && config.isShowClassTag && !TextUtils.isEmpty(item.className)) {
                tvTag.setVisibility(View.VISIBLE);
                viewMagin.setVisibility(View.GONE);
                tvTag.setText(item.className);
            } else {
                tvTag.setVisibility(View.GONE);
                viewMagin.setVisibility(View.VISIBLE);
            }

            // Counters show only for left_img_show or right_img_show rows with scanNumFront at or
            // above config.exposureThreshold. For example, a threshold of 500 shows them at 500
            // and hides them at 499.
            if (config != null && item.scanNumFront >= config.exposureThreshold
                    && ("left_img_show".equals(item.style) || "right_img_show".equals(item.style))) {
                tvScan.setText(UIUtils.int2String(item.scanNumFront));
                tvLike.setText(UIUtils.int2String(item.thumbsUpNumFront));
                tvScan.setVisibility(View.VISIBLE);
                tvLike.setVisibility(View.VISIBLE);
                imvScan.setVisibility(View.VISIBLE);
                imvLike.setVisibility(View.VISIBLE);
            } else {
                tvScan.setVisibility(View.GONE);
                tvLike.setVisibility(View.GONE);
                imvScan.setVisibility(View.GONE);
                imvLike.setVisibility(View.GONE);
            }

            // NavigateUtils sets the audio controls and also receives the label row.
            NavigateUtils.setAudioListState(audioState, imageAudio ,linearLabel , item);
        }
    }
}
