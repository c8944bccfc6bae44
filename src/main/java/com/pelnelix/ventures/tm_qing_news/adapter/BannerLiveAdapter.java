/*
 * Builds each banner page in code as a FrameLayout holding a center-cropped, round-cornered image
 * and, optionally, a title strip, with a tap that opens the item. Callers compare a new list with
 * needUpdate and then call setData, which only copies the list; they must call
 * notifyDataSetChanged themselves, and getItemPosition then forces every page to be rebuilt.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.tm_qing_news.common.HostDrawable;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.RoundTransformation;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import java.util.ArrayList;
import java.util.List;

/** The pages of a banner plate: each item's first image with its title; a tap opens the item. */
public class BannerLiveAdapter extends PagerAdapter {
    private final Context context;
    private final int radius;
    private final List<Information> data = new ArrayList<>();
    private boolean showTitle = true;
    private String icon;
    private String plateName;
    private int isShowHead;

    public BannerLiveAdapter(Context context, int radiusDp) {
        this.context = context;
        // The corner radius is converted from dp to pixels once: 8dp at density 3 is 24px, and the
        // cast drops fractions.
        this.radius = (int) (radiusDp * context.getResources().getDisplayMetrics().density);
    }

    /** True if the list differs from the one shown (by item ids). */
    public boolean needUpdate(List<Information> list) {
        // A null list counts as empty, so null against an empty banner needs no update.
        int size = list == null ? 0 : list.size();
        if (size != data.size()) {
            return true;
        }
        // Equal sizes are then compared id by id in order, so the same items in a new order count
        // as a change.
        for (int i = 0; i < size; i++) {
            if (list.get(i).informationId != data.get(i).informationId) {
                return true;
            }
        }
        return false;
    }

    public void setData(List<Information> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public void setIsShowHead(int isShowHead) {
        this.isShowHead = isShowHead;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Information info = data.get(position);
        FrameLayout page = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // thumbnail may hold several comma-separated URLs and only the first is used, so
        // "a.jpg,b.jpg" loads a.jpg; a null thumbnail leaves url null, which Glide shows as the
        // error image.
        String url = info.thumbnail == null ? null : info.thumbnail.split(",")[0];
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(HostDrawable.getItemDefaultImg()).error(HostDrawable.getItemDefaultImg())
                        .transform(new RoundTransformation(radius)))
                .into(image);
        if (showTitle) {
            TextView title = new TextView(context);
            title.setText(info.informationTitle);
            title.setTextColor(Color.WHITE);
            // Alpha 0x66 (102 of 255) gives a translucent black strip, so the white text stays
            // readable over any image.
            title.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            title.setPadding(padding, padding, padding, padding);
            title.setSingleLine();
            page.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        page.setOnClickListener(v -> NavigateUtils.navigate(context, info));
        // A PagerAdapter must add the page to the container itself; the page is also returned as
        // the key, which is why isViewFromObject compares by identity.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells ViewPager that no existing page is still valid, so after
        // notifyDataSetChanged all pages are destroyed and instantiated again from the new data.
        return POSITION_NONE;
    }
}
