/*
 * Shows an Information item with up to three thumbnails as one row of a MultiType list, together
 * with its source, time, type badge, class tag and audio controls. onCreateViewHolder passes the
 * binder's showTag flag to each ViewHolder. The constructor finds the views, reads the app config
 * once, builds rounded Glide options and attaches the click listeners. onBindViewHolder reports
 * the item id to Track and then calls bind, which stores the item that every listener reads at
 * click time and refreshes each view. A row click navigates and records the click with
 * HistoryHelper, the tag opens TagListActivity, and both audio views start AudioPlayer for the
 * item.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.annotation.SuppressLint;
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
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.tm_qing_news.R;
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
import com.pelnelix.ventures.tm_qing_news.ui.TagListActivity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Item多图模式面板
 */
public class Round3ItemBinder extends ItemViewBinder<Information, Round3ItemBinder.ViewHolder> {
    /**
     * This defaults to true when the no-argument constructor is used. It only decides whether a
     * tag click opens TagListActivity; whether the tag is shown depends on config.isShowClassTag
     * in bind.
     */
    private boolean showTag = true;

    public Round3ItemBinder(boolean showClassTag) {
        showTag = showClassTag;
    }

    public Round3ItemBinder() {

    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.tm_qing_news_round_item3_layout, viewGroup, false);
        return new ViewHolder(view,showTag);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Information item) {
        Track.showItem(item.informationId);
        holder.bind(item);
    }

    /**
     * The constructor's showTag parameter shadows the binder's field, and the tag listener
     * captures that parameter as it was when the holder was created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private Information item;
        private TextView title;
        private TextView newsDate;
        private TextView newsSource;
        private ImageView iv1;
        private ImageView iv2;
        private ImageView iv3;
        private TextView tvType;
        private LinearLayout linearLabel;//标签
        private TextView tvTag;
        private View viewMagin;//当不显示标签的时候显示的marginleft

        private ImageView imageAudio;//音频播放图标
        private TextView audioState;//音频播放文字

        private TextView tvScan;//浏览量
        private TextView tvLike;//点赞量
        private ImageView imvScan;//浏览量图标
        private ImageView imvLike;//点 赞图标
        private AppConfig.Config config;
        private RequestOptions options;

        public ViewHolder(View itemView,boolean showTag) {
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
            // The config is read once for each holder, and bind checks it for null before use.
            config = AppConfiger.getInstance().getConfig(itemView.getContext());
            options = new RequestOptions()
                    .fallback(HostDrawable.getItemRoundDefaultImg())
                    .error(HostDrawable.getItemRoundDefaultImg())
                    .placeholder(HostDrawable.getItemRoundDefaultImg())
                    .transform(new RoundTransformation(CommonUtils.dip2px(itemView.getContext(), 6)));

            // The row, tag and audio listeners all read item and tag text when the click happens,
            // so they act on whatever bind stored last. A row click navigates first and then
            // passes the item and the title view to HistoryHelper.clickInformation.
            itemView.setOnClickListener(v -> {
                NavigateUtils.navigate(itemView.getContext(), item);
                HistoryHelper.clickInformation(item, title);
            });
            tvTag.setOnClickListener(v -> {
                if (showTag){
                    // The tag text is the className that bind set most recently, and it is only
                    // set when the tag is visible.
                    TagListActivity.start(v.getContext(),tvTag.getText().toString());
                }
            });

            // The icon and the state text start the same playback, so tapping either one plays the
            // bound item's audio.
            imageAudio.setOnClickListener(v -> AudioPlayer.getInstance(itemView.getContext()).playItemAudio(item, itemView.getContext()));

            audioState.setOnClickListener(v -> AudioPlayer.getInstance(itemView.getContext()).playItemAudio(item, itemView.getContext()));

        }

        @SuppressLint("SetTextI18n")
        void bind(Information item) {
            this.item = item;
            if (TextUtils.isEmpty(item.resource)) {
                // INVISIBLE is used here, not the GONE used by the other binders, so the source
                // keeps its space and the neighbouring views do not shift.
                newsSource.setVisibility(View.INVISIBLE);
            } else {
                newsSource.setVisibility(View.VISIBLE);
                newsSource.setText(item.resource);
            }
            if (!TextUtils.isEmpty(item.time)){
                newsDate.setText(item.time);
                newsDate.setVisibility(View.VISIBLE);
            }else{
               // An INVISIBLE view still takes up its space, and the one-character text stops the
               // hidden date from measuring as empty.
               newsDate.setText("1");//占位用
               newsDate.setVisibility(View.INVISIBLE);//隐藏界面
            }
            HistoryHelper.bind(item, title);
            LabelHelper.showTopTitle(title, item, 3);
            // Needs at least two comma-separated thumbnails because images[1] is read directly. A
            // third is used only when there are at least three.
            String[] images = item.thumbnail.split(",");
            String img3;
            if (images.length >= 3) {
                img3 = images[2];
            } else {
                img3 = null;
            }
            // A null config, or any picType other than "yj", falls to the plain branch. That
            // branch builds new un-rounded options with no fallback drawable for each image on
            // every bind.
            if (config != null && "yj".equals(config.picType)) {
                Glide.with(iv1).load(images[0]).apply(options).into(iv1);
                Glide.with(iv2).load(images[1]).apply(options).into(iv2);
                Glide.with(iv3).load(img3).apply(options).into(iv3);
            } else {
                Glide.with(iv1).load(images[0]).apply(new RequestOptions().placeholder(HostDrawable.getItemDefaultImg()).error(HostDrawable.getItemDefaultImg())).into(iv1);
                Glide.with(iv2).load(images[1]).apply(new RequestOptions().placeholder(HostDrawable.getItemDefaultImg()).error(HostDrawable.getItemDefaultImg())).into(iv2);
                Glide.with(iv3).load(img3).apply(new RequestOptions().placeholder(HostDrawable.getItemDefaultImg()).error(HostDrawable.getItemDefaultImg())).into(iv3);
            }

            NavigateUtils.Type type = NavigateUtils.getNavigateType(item);
            if (type == null) {
                tvType.setVisibility(View.INVISIBLE);
            } else {
                tvType.setVisibility(View.VISIBLE);
                Drawable drawable = tvType.getContext().getDrawable(type.resId);
                // Only the left drawable is swapped; the existing top, right and bottom drawables
                // are kept.
                tvType.setCompoundDrawablesWithIntrinsicBounds(drawable, tvType.getCompoundDrawables()[1], tvType.getCompoundDrawables()[2], tvType.getCompoundDrawables()[3]);
                tvType.setText(type.name);
            }
            // All three conditions must hold for the tag to show. viewMagin is always toggled
            // opposite to the tag, so exactly one of the two is visible.
            if (config != null && config.isShowClassTag && !TextUtils.isEmpty(item.className)){
                tvTag.setVisibility(View.VISIBLE);
                viewMagin.setVisibility(View.GONE);
                tvTag.setText(item.className);
            }else{
                tvTag.setVisibility(View.GONE);
                viewMagin.setVisibility(View.VISIBLE);
            }
            // This runs on every bind, so a recycled row's audio icon, text and label container
            // reflect the current item and not the one shown before.
            NavigateUtils.setAudioListState(audioState,imageAudio,linearLabel,item);

        }
    }
}
