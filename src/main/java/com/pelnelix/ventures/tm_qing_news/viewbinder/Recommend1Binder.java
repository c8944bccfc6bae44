/*
 * Renders a RecommendInfo as a single-thumbnail row, using the same layout file as
 * NewsItem1Binder. onBindViewHolder fills the source, formatted publish time, title, type label
 * and thumbnail. It sizes the thumbnail view to the width:height ratio taken from the config's
 * picProportion. The ViewHolder hides the tag view once at creation and fetches the config once.
 * Its click listener passes the last bound item to NavigateUtils.recommendNavigate.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.tm_qing_news.R;
import com.ixnevex.community.utils.AppConfiger;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.HostDrawable;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils.Type;
import com.pelnelix.ventures.tm_qing_news.common.RoundTransformation;
import com.ixnevex.community.utils.Track;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.RecommendInfo;
import com.pelnelix.ventures.tm_qing_news.widget.RatioImageView;

import me.drakeet.multitype.ItemViewBinder;

public class Recommend1Binder extends ItemViewBinder<RecommendInfo, Recommend1Binder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.tm_qing_news_news_item1_layout, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder,
        @NonNull RecommendInfo item) {
        // Stored so the row's click listener navigates with the item currently shown.
        holder.item = item;

        Track.showItem(item.getItemId());

        if (TextUtils.isEmpty(item.getResource())) {
            holder.newsSource.setVisibility(View.GONE);
        } else {
            holder.newsSource.setVisibility(View.VISIBLE);
            holder.newsSource.setText(item.getResource());
        }
        // publishTime is multiplied by 1000 before formatting. The long literal 1000L makes the
        // product long arithmetic, so a large int value cannot overflow.
        holder.newsDate.setText(UIUtils.getTimeFormatText(item.getPublishTime() * 1000L));
        holder.title.setText(item.getTitle());

        // Only the first comma-separated cover URL is loaded.
        String[] thumbnails = item.getCoverUrl().split(",");
        // Default ratio, used whenever the proportion cannot be parsed.
        float ratio = 1.77F;
        // Any failure keeps 1.77: a null config or a null picProportion throws
        // NullPointerException, and text that is not a number throws NumberFormatException, and
        // both are caught. For example, "4:3" gives 4/3 ≈ 1.33, while "16:9:1" splits into three
        // parts and is ignored.
        try {
            String[] proportions = holder.config.picProportion.split(":");
            if (proportions.length == 2) {
                float w = Float.parseFloat(proportions[0]);
                float h = Float.parseFloat(proportions[1]);
                ratio = w / h;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The ratio is applied before the image load starts, so the view has its size before Glide
        // fills it.
        holder.newsThumbnail.setRatio(ratio);
        // picType "yj" uses the holder's rounded options. Otherwise a plain request with the
        // square default image as placeholder and error image is used.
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

        // The type comes from getRecommendType rather than getNavigateType. A null type hides the
        // label but keeps its space; otherwise only the left drawable is swapped.
        Type type = NavigateUtils.getRecommendType(item);
        if (type == null) {
            holder.tvType.setVisibility(View.INVISIBLE);
        } else {
            holder.tvType.setVisibility(View.VISIBLE);
            Drawable drawable = holder.tvType.getContext().getDrawable(type.resId);
            holder.tvType.setCompoundDrawablesWithIntrinsicBounds(drawable,
                    holder.tvType.getCompoundDrawables()[1],
                    holder.tvType.getCompoundDrawables()[2],
                    holder.tvType.getCompoundDrawables()[3]);
            holder.tvType.setText(type.name);
        }

        CommonUtils.setItemTextColor(holder.title);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView newsDate;
        private TextView newsSource;
        private RatioImageView newsThumbnail;
        private TextView tvType;
        private RequestOptions options;
        private RecommendInfo item;
        /**
         * Fetched once per holder in the constructor and read on each bind for the ratio and
         * picture style.
         */
        private AppConfig.Config config;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_title);
            newsDate = itemView.findViewById(R.id.news_date);
            newsSource = itemView.findViewById(R.id.news_source);
            newsThumbnail = itemView.findViewById(R.id.news_thumbnail);
            tvType = itemView.findViewById(R.id.type);
            // Hidden once here and never shown again by onBindViewHolder, so recommended rows
            // never display a tag.
            itemView.findViewById(R.id.tag).setVisibility(View.GONE);
            CommonUtils.setTextSpance(title);
            options = new RequestOptions()
                    .fallback(HostDrawable.getItemRoundDefaultImg())
                    .error(HostDrawable.getItemRoundDefaultImg())
                    .placeholder(HostDrawable.getItemRoundDefaultImg())
                    .transform(new RoundTransformation(CommonUtils.dip2px(itemView.getContext(), 6)));
            config = AppConfiger.getInstance().getConfig(itemView.getContext());
            // Sends the item bound at tap time to recommendNavigate. Nothing is recorded in
            // history here, unlike the news binders.
            itemView.setOnClickListener(view -> NavigateUtils.recommendNavigate(itemView.getContext(), item));
        }
    }
}
