/*
 * Shows one Information item as a list row with a rounded or plain thumbnail, title, source, date,
 * type badge or live state, optional class tag and audio controls. onCreateViewHolder inflates the
 * row and builds a ViewHolder that looks up its views, reads the app config once, prepares rounded
 * image options and installs click listeners. onBindViewHolder then stores the item in the holder,
 * so those listeners act on whichever item was bound last, and fills each view from the item. The
 * showTag flag given at construction only decides whether tapping the class tag opens the tag
 * list.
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
import com.pelnelix.ventures.tm_qing_news.ui.TagListActivity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 圆角 列表左样式1
 */
public class RoundLeft1Binder extends ItemViewBinder<Information, RoundLeft1Binder.ViewHolder> {
    /**
     * Defaults to true, so the no-argument constructor keeps tag taps active; whether the tag is
     * visible depends instead on config.isShowClassTag at bind time.
     */
    protected boolean showTag=true;

    public RoundLeft1Binder() {
    }

    public RoundLeft1Binder(boolean showTag) {
        this.showTag = showTag;
    }

    @Override
    protected RoundLeft1Binder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {

        View root = inflater.inflate(R.layout.tm_qing_news_round_left_layout, parent, false);
        // showTag is copied into each holder at creation, so changing the field later does not
        // affect holders that already exist.
        return new RoundLeft1Binder.ViewHolder(root, showTag);
    }

    @Override
    protected void onBindViewHolder(RoundLeft1Binder.ViewHolder holder, Information item) {
        // The click listeners read holder.item at tap time, so it must be replaced on every bind
        // for recycled rows to open the right item.
        holder.item = item;
        // Runs on every bind, so a row scrolled back into view is reported again.
        Track.showItem(item.informationId);
        if (TextUtils.isEmpty(item.resource)) {
            holder.newsSource.setVisibility(View.GONE);
        } else {
            holder.newsSource.setVisibility(View.VISIBLE);
            holder.newsSource.setText(item.resource);
        }
        //设置是否点击过
        HistoryHelper.bind(item, holder.title);
        LabelHelper.showTopTitle(holder.title, item, 1);
        // thumbnail must be non-null and may hold several comma-separated URLs; only the first is
        // loaded, e.g. "a.jpg,b.jpg" loads "a.jpg", and "" still gives one empty element.
        String[] images = item.thumbnail.split(",");
        // With picType "yj" the row uses the holder's 6dp rounded options; otherwise it uses a
        // square default image as placeholder and error.
        if (holder.config != null && "yj".equals(holder.config.picType)) {
            Glide.with(holder.newsThumbnail).load(images[0]).apply(holder.options).into(holder.newsThumbnail);
        } else {
            Glide.with(holder.newsThumbnail).load(images[0]).apply(new RequestOptions().placeholder(HostDrawable.getItemDefaultImg()).error(HostDrawable.getItemDefaultImg())).into(holder.newsThumbnail);
        }
        NavigateUtils.Type type = NavigateUtils.getNavigateType(item);
        // The badge appears only for a recognised navigation type on items whose top is not 1;
        // otherwise INVISIBLE keeps its space in the layout.
        if (type != null && item.top != 1) {
            holder.tvType.setVisibility(View.VISIBLE);
            Drawable drawable = holder.tvType.getContext().getDrawable(type.resId);
            // Only the left compound drawable is swapped; the top, right and bottom ones are kept
            // from the current view.
            holder.tvType.setCompoundDrawablesWithIntrinsicBounds(drawable, holder.tvType.getCompoundDrawables()[1], holder.tvType.getCompoundDrawables()[2], holder.tvType.getCompoundDrawables()[3]);
            holder.tvType.setText(type.name);
        } else {
            holder.tvType.setVisibility(View.INVISIBLE);
            // The live indicator is only set or hidden in this branch, so it is left as it was
            // when a type badge is shown.
            if ("fslive".equals(item.moduleName)) {
                holder.moduleInfo = item.moduleInfo;
                holder.setLive();
            } else {
                holder.liveState.setVisibility(View.GONE);
            }
        }

        // The class tag and the viewMagin spacer are shown in turn: exactly one of them is visible
        // after binding.
        if (holder.config != null && holder.config.isShowClassTag && !TextUtils.isEmpty(item.className)) {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.viewMagin.setVisibility(View.GONE);
            holder.tvTag.setText(item.className);
        } else {
            holder.tvTag.setVisibility(View.GONE);
            holder.viewMagin.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(item.time)) {
            holder.newsDate.setText(item.time);
            holder.newsDate.setVisibility(View.VISIBLE);
            holder.viewLine2.setVisibility(View.VISIBLE);
        } else {
            // With no time and no tag, the date text is cleared and its separator hidden.
            if (holder.tvTag.getVisibility() == View.GONE) {
                holder.newsDate.setText(item.time);
                holder.viewLine2.setVisibility(View.GONE);
            } else {
                // With no time but a visible tag, a non-empty text set INVISIBLE keeps the date
                // view taking space, so the separator still sits beside the tag.
                holder.newsDate.setText("1");
                holder.newsDate.setVisibility(View.INVISIBLE);
                holder.viewLine2.setVisibility(View.VISIBLE);
            }
        }
        NavigateUtils.setAudioListState(holder.audioState,holder.imageAudio,holder.linearLabel,item);
    }

    /**
     * Inner holder whose listeners, set once in the constructor, act on the item field that each
     * bind replaces; config is an inherited field filled here from AppConfiger and may be null,
     * which bind checks.
     */
    class ViewHolder extends BaseViewHolder {
        private ImageView newsThumbnail;
        private TextView title;
        private TextView newsSource;
        private TextView newsDate;
        private ImageView imvScan;
        private ImageView imvLike;
        private TextView tvScan;
        private TextView tvLike;
        private Information item;
        private RequestOptions options;
        private TextView tvTag;
        private TextView tvType;
        private View viewMagin;
        private View viewLine2;

        private ImageView imageAudio;
        private TextView audioState;
        private LinearLayout linearLabel;

        public ViewHolder(View view, final boolean showTag) {
            super(view);
            title = view.findViewById(R.id.news_title);
            newsDate = view.findViewById(R.id.news_date);
            newsSource = view.findViewById(R.id.news_source);
            newsThumbnail = view.findViewById(R.id.news_thumbnail);
            tvType = view.findViewById(R.id.type);
            linearLabel = view.findViewById(R.id.linear_label);
            tvTag = view.findViewById(R.id.tag);
            viewMagin = view.findViewById(R.id.view_magin);
            viewLine2 = view.findViewById(R.id.view_line2);
            config = AppConfiger.getInstance().getConfig(view.getContext());
            imageAudio = view.findViewById(R.id.image_audio);
            audioState = view.findViewById(R.id.audio_state);
            tvScan = view.findViewById(R.id.tv_scan);
            tvLike = view.findViewById(R.id.tv_like);
            imvScan = view.findViewById(R.id.imv_scan);
            imvLike = view.findViewById(R.id.imv_like);
            CommonUtils.setTextSpance(title);
            // Placeholder, error and fallback all use the round default image, and every loaded
            // image is cut to 6dp corners.
            options = new RequestOptions().fallback(HostDrawable.getItemRoundDefaultImg())
                    .error(HostDrawable.getItemRoundDefaultImg()).placeholder(HostDrawable.getItemRoundDefaultImg())
                    .transform(new RoundTransformation(CommonUtils.dip2px(view.getContext(), 6)));
            // Opens the item first, then records the click against the title view.
            view.setOnClickListener(v -> {
                NavigateUtils.navigate(view.getContext(), item);
                HistoryHelper.clickInformation(item, title);
            });

            // The listener is always installed; when showTag is false a tap does nothing, and when
            // true it opens the tag list for the className shown by the last bind.
            tvTag.setOnClickListener(view1 -> {
                if (showTag) {
                    TagListActivity.start(view1.getContext(), tvTag.getText().toString());
                }
            });

            // Both audio views play the currently bound item.
            imageAudio.setOnClickListener(v -> AudioPlayer.getInstance(view.getContext()).playItemAudio(item, view.getContext()));
            audioState.setOnClickListener(v -> AudioPlayer.getInstance(view.getContext()).playItemAudio(item, view.getContext()));
        }
    }

}
