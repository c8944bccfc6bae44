/*
 * Shows a news item as a list row with a title, source, date, a navigation-type label and a single
 * thumbnail. Unlike the holders that have a bind method, this binder's onBindViewHolder writes
 * straight into the holder's fields. The thumbnail's aspect ratio is parsed from the app config's
 * picProportion as width:height, and that ratio also decides whether the image loads with rounded
 * default images or plain ones. The holder reads the config and builds its rounded request options
 * once, when it is created. Its click listener navigates to whatever item was stored last.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.tm_qing_news.R;
import com.ixnevex.community.utils.AppConfiger;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.HostDrawable;
import com.pelnelix.ventures.tm_qing_news.common.LabelHelper;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.RoundTransformation;
import com.ixnevex.community.utils.Track;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.widget.RatioImageView;

import me.drakeet.multitype.ItemViewBinder;

public class LocationTack1Binder extends ItemViewBinder<Information, LocationTack1Binder.ViewHolder> {
    @Override
    protected LocationTack1Binder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.tm_qing_news_news_item1_style_right_layout, parent, false);
        return new LocationTack1Binder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(LocationTack1Binder.ViewHolder holder, Information item) {
        // Stored first, so the click listener set in the constructor navigates to this item.
        holder.item = item;
        Track.showItem(item.informationId);
        if (TextUtils.isEmpty(item.resource)) {
            holder.newsSource.setVisibility(View.GONE);
        } else {
            holder.newsSource.setVisibility(View.VISIBLE);
            holder.newsSource.setText(item.resource);
        }
        holder.newsDate.setText(item.time);
        LabelHelper.showTopTitle(holder.title, item, 1);
        // Only the first comma-separated thumbnail URL is used in this layout.
        String[] picUrls = item.thumbnail.split(",");
        float rate;
        // "4:3" parses to 4/3, about 1.33. A value without exactly one colon, or any exception
        // such as a non-numeric part or a null config, falls back to 1.77. "3:0" does not throw;
        // float division gives Infinity, which takes the plain-image branch.
        try{
            String[] parts = holder.config.picProportion.split(":");
            if(parts.length == 2) {
                rate = Float.parseFloat(parts[0]) /Float.parseFloat(parts[1]);
            }else{
                rate = 1.77f;
            }
        }catch (Exception e){
            e.printStackTrace();
            rate = 1.77f;
        }
        holder.newsThumbnail.setRatio(rate);
        // A ratio below 1.77, such as 1.33, loads with the holder's rounded options. A ratio of
        // 1.77 or more, such as 2.0 from "2:1", builds a plain request with the default image as
        // placeholder and error, with no rounding and no fallback.
        if(rate < 1.77f)
            Glide.with(holder.newsThumbnail).load(picUrls[0]).apply(holder.options).into(holder.newsThumbnail);
        else
            Glide.with(holder.newsThumbnail).load(picUrls[0]).apply(new RequestOptions().placeholder(HostDrawable.getItemDefaultImg()).error(HostDrawable.getItemDefaultImg())).into(holder.newsThumbnail);

        // With no navigation type the label goes INVISIBLE and keeps its space. Otherwise only its
        // left drawable is swapped for the type icon, and the other three drawables are passed
        // back unchanged.
        NavigateUtils.Type type = NavigateUtils.getNavigateType(item);
        if(type == null) {
            holder.tvType.setVisibility(View.INVISIBLE);
        } else {
            holder.tvType.setVisibility(View.VISIBLE);
            Drawable drawable = holder.tvType.getContext().getDrawable(type.resId);
            holder.tvType.setCompoundDrawablesWithIntrinsicBounds(drawable, holder.tvType.getCompoundDrawables()[1], holder.tvType.getCompoundDrawables()[2], holder.tvType.getCompoundDrawables()[3]);
            holder.tvType.setText(type.name);
        }
        CommonUtils.setItemTextColor(holder.title);
    }

    /**
     * Declared as an inner class, so each holder is tied to the binder instance that created it in
     * onCreateViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private Information item;
        private TextView title;
        private TextView newsDate;
        private TextView newsSource;
        private RatioImageView newsThumbnail;
        private TextView tvType;

        /**
         * Built once per holder and reused for every rounded load: the round default image as
         * fallback, error and placeholder, with corners of 6dp converted to pixels.
         */
        private RequestOptions options;
        /**
         * Fetched once when the holder is created and read on every bind for picProportion.
         */
        private AppConfig.Config config;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_title);
            newsDate = itemView.findViewById(R.id.news_date);
            newsSource = itemView.findViewById(R.id.news_source);
            newsThumbnail = itemView.findViewById(R.id.news_thumbnail);
            tvType = itemView.findViewById(R.id.type);

            // Source starts hidden, and each bind shows it again when the item has a source.
            newsSource.setVisibility(View.GONE);
            CommonUtils.setTextSpance(title);
            options = new RequestOptions()
                    .fallback(HostDrawable.getItemRoundDefaultImg())
                    .error(HostDrawable.getItemRoundDefaultImg())
                    .placeholder(HostDrawable.getItemRoundDefaultImg())
                    .transform(new RoundTransformation(CommonUtils.dip2px(itemView.getContext(), 6.0f)));
            config = AppConfiger.getInstance().getConfig(itemView.getContext());

            itemView.setOnClickListener(v -> {
                NavigateUtils.navigate(itemView.getContext(), item);
            });
        }
    }
}
