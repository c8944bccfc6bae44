/*
 * Shows a news item as a list row with a title, source, date, a navigation-type label and three
 * thumbnails. onBindViewHolder reports the item to Track and hands it to the holder's bind, which
 * stores the item for the click listener and then fills every view. All three images share one
 * aspect ratio parsed from the config's picProportion. That ratio decides whether loadImage gets
 * the holder's rounded request options or null, and null makes it build a plain default-image
 * request. The holder reads the config and builds the rounded options once, at construction.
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

public class LocationTack3Binder extends ItemViewBinder<Information, LocationTack3Binder.ViewHolder> {
    @Override
    protected LocationTack3Binder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.tm_qing_news_news_item3_style_right_layout, parent, false);
        return new LocationTack3Binder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(LocationTack3Binder.ViewHolder holder, Information item) {
        Track.showItem(item.informationId);
        holder.bind(item);
    }

    /**
     * Inner class, so each holder is created through the binder instance and keeps the config and
     * options it built in its constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private Information item;
        private TextView title;
        private TextView newsDate;
        private TextView newsSource;
        private RatioImageView iv1;
        private RatioImageView iv2;
        private RatioImageView iv3;
        private TextView tvType;

        /**
         * Built once per holder: the round default image as fallback, error and placeholder, plus
         * corners of 6dp converted to pixels. These are shared by every rounded load of all three
         * images.
         */
        private RequestOptions options;
        /**
         * Fetched once at construction and read on each bind for picProportion.
         */
        private AppConfig.Config config;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_title);
            newsDate = itemView.findViewById(R.id.news_date);
            newsSource = itemView.findViewById(R.id.news_source);
            iv1 = itemView.findViewById(R.id.frame1_iv);
            iv2 = itemView.findViewById(R.id.frame2_iv);
            iv3 = itemView.findViewById(R.id.frame3_iv);
            tvType = itemView.findViewById(R.id.type);

            // Hidden until a bind finds a non-empty source.
            newsSource.setVisibility(View.GONE);
            CommonUtils.setTextSpance(title);
            options = new RequestOptions()
                    .fallback(HostDrawable.getItemRoundDefaultImg())
                    .error(HostDrawable.getItemRoundDefaultImg())
                    .placeholder(HostDrawable.getItemRoundDefaultImg())
                    .transform(new RoundTransformation(CommonUtils.dip2px(itemView.getContext(), 6.0f)));
            config = AppConfiger.getInstance().getConfig(itemView.getContext());


            // Reads the item field when the tap happens, so it navigates to the item from the
            // latest bind.
            itemView.setOnClickListener(v -> {
                NavigateUtils.navigate(itemView.getContext(), item);
            });
        }

        /**
         * Stores the item first so the click listener sees it. The steps after that fill the
         * source, date, title, images, type label and text color.
         */
        void bind(Information item) {
            this.item = item;
            if (TextUtils.isEmpty(item.resource)) {
                newsSource.setVisibility(View.GONE);
            } else {
                newsSource.setVisibility(View.VISIBLE);
                newsSource.setText(item.resource);
            }

            newsDate.setText(item.time);
            LabelHelper.showTopTitle(title, item, 3);
            // Comma-separated URLs are mapped in order, so "a,b,c" gives a to iv1, b to iv2 and c
            // to iv3. Entries after the third are not used.
            String[] picUrls = item.thumbnail.split(",");
            float rate;
            // "1:1" parses to 1.0 and "3:2" to 1.5. A value without exactly one colon, or any
            // exception such as a non-numeric part or a null config, falls back to 1.77.
            try{
                String[] parts = config.picProportion.split(":");
                if(parts.length == 2) {
                    rate = Float.parseFloat(parts[0]) /Float.parseFloat(parts[1]);
                }else{
                    rate = 1.77f;
                }
            }catch (Exception e){
                e.printStackTrace();
                rate = 1.77f;
            }
            // All three views get the same ratio, so the images share one shape.
            iv1.setRatio(rate);
            iv2.setRatio(rate);
            iv3.setRatio(rate);
            // Below 1.77, such as 1.0, the images get the rounded options and round defaults. At
            // 1.77 or above, such as 2.0 from "2:1", null makes loadImage use the plain default
            // image.
            if(rate < 1.77f) {
                loadImage(picUrls[0], iv1, options);
                loadImage(picUrls[1], iv2, options);
            }else{
                loadImage(picUrls[0], iv1, null);
                loadImage(picUrls[1], iv2, null);
            }
            // At least three URLs are needed for a third image. A smaller count passes null, which
            // shows the round fallback or the plain error image, depending on the branch.
            String pic3Url = picUrls.length >= 3 ? picUrls[2] : null;
            if(rate < 1.77f)
                loadImage(pic3Url, iv3,options);
            else
                loadImage(pic3Url, iv3,null);

            // A null type leaves the label INVISIBLE so it keeps its space. Otherwise only the
            // left drawable is replaced with the type icon and the other three are kept.
            NavigateUtils.Type type = NavigateUtils.getNavigateType(item);
            if(type == null) {
                tvType.setVisibility(View.INVISIBLE);
            } else {
                tvType.setVisibility(View.VISIBLE);
                Drawable drawable = tvType.getContext().getDrawable(type.resId);
                tvType.setCompoundDrawablesWithIntrinsicBounds(drawable, tvType.getCompoundDrawables()[1], tvType.getCompoundDrawables()[2], tvType.getCompoundDrawables()[3]);
                tvType.setText(type.name);
            }
            CommonUtils.setItemTextColor(title);
        }

        /**
         * Non-null options are applied as given. Null builds a fresh plain request with the
         * default image as placeholder and error and no fallback, so a null url there shows the
         * error image.
         */
        private void loadImage(String url, RatioImageView imvThumpnail, RequestOptions options){
            if(options != null){
                Glide.with(imvThumpnail).load(url).apply(options).into(imvThumpnail);
            }else{
                Glide.with(imvThumpnail).load(url).apply(new RequestOptions().placeholder(HostDrawable.getItemDefaultImg()).error(HostDrawable.getItemDefaultImg())).into(imvThumpnail);

            }

        }
    }
}
