/*
 * Shows a recommendation with three thumbnails as one row of a MultiType RecyclerView list.
 * onCreateViewHolder inflates the row, and the ViewHolder constructor finds its views, hides the
 * tag view, reads the app config and builds rounded-corner Glide options once. onBindViewHolder
 * reports the item id to Track and then calls bind. bind stores the item for the click listener,
 * fills in the text, works out the image aspect ratio from the config, and uses that ratio to
 * choose between rounded and plain image requests. A click passes the most recently bound item to
 * NavigateUtils.recommendNavigate.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.annotation.SuppressLint;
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
import com.pelnelix.ventures.tm_qing_news.common.RoundTransformation;
import com.ixnevex.community.utils.Track;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.RecommendInfo;
import com.pelnelix.ventures.tm_qing_news.widget.RatioImageView;

import me.drakeet.multitype.ItemViewBinder;

public class Recommend3Binder extends ItemViewBinder<RecommendInfo, Recommend3Binder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.tm_qing_news_news_item3_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RecommendInfo item) {
        // This runs on every bind, including rebinds of a recycled row, so the same id can be
        // reported more than once.
        Track.showItem(item.getItemId());
        holder.bind(item);
    }

    /**
     * The holder keeps the config it read when it was built, so a later config change only reaches
     * holders created after it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private RecommendInfo item;
        private TextView title;
        private TextView newsDate;
        private TextView newsSource;
        private RatioImageView iv1;
        private RatioImageView iv2;
        private RatioImageView iv3;
        private TextView tvType;
        private RequestOptions options;
        private AppConfig.Config config;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_title);
            newsDate = itemView.findViewById(R.id.news_date);
            newsSource = itemView.findViewById(R.id.news_source);
            iv1 = itemView.findViewById(R.id.frame1_iv);
            iv2 = itemView.findViewById(R.id.frame2_iv);
            iv3 = itemView.findViewById(R.id.frame3_iv);
            tvType = itemView.findViewById(R.id.type);
            TextView tag = itemView.findViewById(R.id.tag);
            // The tag is hidden once at creation and bind never shows it again, so it stays hidden
            // for every recommendation.
            tag.setVisibility(View.GONE);
            CommonUtils.setTextSpance(title);
            options = new RequestOptions()
                    .fallback(HostDrawable.getItemRoundDefaultImg())
                    .error(HostDrawable.getItemRoundDefaultImg())
                    .placeholder(HostDrawable.getItemRoundDefaultImg())
                    .transform(new RoundTransformation(CommonUtils.dip2px(itemView.getContext(), 6)));
            config = AppConfiger.getInstance().getConfig(itemView.getContext());

            // The listener reads the item field when the click happens, so it always uses what
            // bind stored last; a click before the first bind would pass null.
            itemView.setOnClickListener(v -> {
                NavigateUtils.recommendNavigate(itemView.getContext(), item);
            });
        }

        @SuppressLint("SetTextI18n")
        void bind(RecommendInfo item) {
            this.item = item;
            // A recycled row may have hidden the source for an earlier item, so the non-empty
            // branch has to make it visible again.
            if (TextUtils.isEmpty(item.getResource())) {
                newsSource.setVisibility(View.GONE);
            } else {
                newsSource.setVisibility(View.VISIBLE);
                newsSource.setText(item.getResource());
            }
            newsDate.setText(UIUtils.getTimeFormatText(item.getPublishTime() * 1000L));
            title.setText(item.getTitle());
            // At least two comma-separated URLs are required because images[0] and images[1] are
            // read without a check; a third is optional.
            String[] images = item.getCoverUrl().split(",");
            float ratio = 1.77f;

            // Any exception, such as a null config, a null picProportion or a non-numeric part,
            // keeps the default of 1.77. For example, "4:3" gives 4/3 ≈ 1.33, and a value with no
            // colon splits into one part and also keeps the default.
            try {
                String[] picProportion = config.picProportion.split(":");
                if (picProportion.length == 2) {
                    ratio = Float.parseFloat(picProportion[0]) / Float.parseFloat(picProportion[1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            iv1.setRatio(ratio);
            iv2.setRatio(ratio);
            iv3.setRatio(ratio);

            // Only ratios narrower than the default get the rounded options. "4:3" (≈1.33) is
            // rounded, but "16:9" (≈1.778) is not below 1.77 and gets plain placeholder requests.
            if (ratio < 1.77f) {
                loadImage(images[0], iv1, options);
                loadImage(images[1], iv2, options);
            } else {
                loadImage(images[0], iv1, null);
                loadImage(images[1], iv2, null);
            }

            // When there are fewer than three URLs, iv3 still gets a request with a null model, so
            // a recycled row does not keep its previous third image.
            String img3;
            if (images.length >= 3) {
                img3 = images[2];
            } else {
                img3 = null;
            }
            if (ratio < 1.77f) {
                loadImage(img3, iv3, options);
            } else {
                loadImage(img3, iv3, null);
            }
            NavigateUtils.Type type = NavigateUtils.getRecommendType(item);
            if (type == null) {
                tvType.setVisibility(View.INVISIBLE);
            } else {
                tvType.setVisibility(View.VISIBLE);
                Drawable drawable = tvType.getContext().getDrawable(type.resId);
                // Only the left drawable is replaced; the top, right and bottom drawables (indices
                // 1 to 3) are passed back unchanged.
                tvType.setCompoundDrawablesWithIntrinsicBounds(drawable, tvType.getCompoundDrawables()[1], tvType.getCompoundDrawables()[2], tvType.getCompoundDrawables()[3]);
                tvType.setText(type.name);
            }
            CommonUtils.setItemTextColor(title);
        }

        /**
         * A null options argument selects a plain, non-rounded request with the default item
         * image, built anew on each call; a non-null argument is used as given.
         */
        private void loadImage(String imgUrl, RatioImageView image, RequestOptions options) {
            if (options != null) {
                Glide.with(image).load(imgUrl).apply(options).into(image);
            } else {
                Glide.with(image).load(imgUrl).apply(new RequestOptions().placeholder(HostDrawable.getItemDefaultImg()).error(HostDrawable.getItemDefaultImg())).into(image);
            }
        }
    }
}
