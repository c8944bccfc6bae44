/*
 * Adapter for a horizontal row of news and ad cards, sized so that a set number of cards fits
 * across the screen. Each bind works out the thumbnail size from the window width, numInScreen and
 * widthHeight. It then fills the card either from the first ad record (isAdv 1) or from the news
 * fields, and picks rounded or square image options from the holder's config. Clicks are handled
 * in the holder, which reads the Information stored at bind time together with jumpMode to choose
 * where to navigate.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.GlideRoundTransform;
import com.pelnelix.ventures.tm_qing_news.common.HostDrawable;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.AdvertisResp;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import java.util.ArrayList;
import java.util.List;

public class HorizantalAdapter extends RecyclerView.Adapter<HorizantalAdapter.ItemViewHolder> {
    /**
     * Holds the list passed to the constructor, not a copy, so addList clears and refills the
     * caller's list as well.
     */
    private List<Information> informationList = new ArrayList<>();
    private Context context;
    /**
     * Built once per adapter. Both use the host's default horizontal image as placeholder, error
     * and fallback, and the rounded variant adds a corner transform with radius 8.
     */
    private RequestOptions roundOptions, squareOptions;

    //横划列表宽高比
    private double widthHeight = 0.75;

    //横划列表默认在屏幕显示的个数
    private double numInScreen = 1.5;

    //跳转模式：0-详情h5
    private int jumpMode = 0;

    public HorizantalAdapter(List<Information> informationList, Context context) {
        this.informationList = informationList;
        this.context = context;

        roundOptions = new RequestOptions()
                .placeholder(HostDrawable.getHorizantalRoundDefaultImg())
                .error(HostDrawable.getHorizantalRoundDefaultImg())
                .fallback(HostDrawable.getHorizantalRoundDefaultImg())
                .transform(new GlideRoundTransform(context, 8));


        squareOptions = new RequestOptions()
                .placeholder(HostDrawable.getHorizantalDefaultImg())
                .error(HostDrawable.getHorizantalDefaultImg())
                .fallback(HostDrawable.getHorizantalDefaultImg());
    }

    /**
     * 设置一屏显示个数
     */
    public void setNumInScreen(double num) {
        // Zero or negative values are ignored, which keeps the division by numInScreen in
        // onBindViewHolder away from zero and negatives.
        if(num > 0){
            this.numInScreen = num;
        }
    }

    /**
     * 设置宽高比，传入值小于1
     */
    public void setWidthHeight(double widthHeight) {
        // Used as height over width for the thumbnail, so 0.75 gives a card three quarters as high
        // as it is wide. The value is stored as given, with no range check.
        this.widthHeight = widthHeight;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tm_qing_news_horizatal, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Information info = informationList.get(position);
        // Stored on the holder because the click listener, created once per holder, reads the
        // bound item from it at click time.
        holder.information = info;

        int num = 1 + 10;
        // The cast applies only to numInScreen + 1, so with 1.5 the factor is 2 and 22 is passed
        // to dip2px as the total margin. If the window is 1080 px and that converts to 66 px,
        // width becomes 1014.
        holder.width = (UIUtils.getWindowWidth(holder.itemView.getContext()) - CommonUtils.dip2px(holder.itemView.getContext(), (int) (numInScreen + 1) * num));
        // Continuing the example, 1014 / 1.5 gives a thumbnail 676 px wide, and a ratio of 0.75
        // makes it 507 px high.
        int drawableWidth = (int) (holder.width / numInScreen);
        holder.layoutParams.width = drawableWidth;
        holder.layoutParams.height = (int) (drawableWidth * widthHeight);
        holder.imageThumbnail.setLayoutParams(holder.layoutParams);

        // Each branch sets the visibility of the views it touches, because holders are recycled
        // between ad and news items.
        if(info.isAdv == 1){
            //广告
            holder.imagePlay.setVisibility(View.GONE);
            holder.liveState.setVisibility(View.GONE);
            holder.tvType.setVisibility(View.INVISIBLE);
            holder.tvStation.setText("");
            holder.tvCreate.setText("");
            if(info.advertisResps != null && !info.advertisResps.isEmpty()){
                // Only the first ad record is shown. With a null or empty list, the image and
                // title are not set in this bind.
                AdvertisResp resp = info.advertisResps.get(0);

                // Rounded corners are used only when the holder's config is present and its
                // picType is "yj"; otherwise the square options apply.
                if(holder.config != null && "yj".equals(holder.config.picType)){
                    Glide.with(holder.itemView.getContext())
                            .load(resp.getResource_url())
                            .apply(roundOptions)
                            .into(holder.imageThumbnail);
                }else{
                    Glide.with(holder.itemView.getContext())
                            .load(resp.getResource_url())
                            .apply(squareOptions)
                            .into(holder.imageThumbnail);
                }

                holder.tvTitle.setText(resp.getName());
                // The tag label is shown only for a non-empty tag and is hidden otherwise, so a
                // recycled holder does not keep an earlier tag.
                if(!TextUtils.isEmpty(resp.getTag())){
                    holder.advType.setVisibility(View.VISIBLE);
                    holder.advType.setText(resp.getTag());
                }else{
                    holder.advType.setVisibility(View.GONE);
                }
            }

        }else{
            //新闻
            holder.advType.setVisibility(View.GONE);
            String url = "";
            // A comma-separated thumbnail string gives only its first URL, so "a.jpg,b.jpg" loads
            // a.jpg. Any other string is passed to Glide as is, and a null one shows the fallback
            // image.
            if(!TextUtils.isEmpty(info.thumbnail) && info.thumbnail.contains(",")){
                String[] imgArr = info.thumbnail.split(",");
                url = imgArr[0];
            }else{
                url = info.thumbnail;
            }

            if(holder.config != null && "yj".equals(holder.config.picType)){
                Glide.with(holder.itemView.getContext())
                        .load(url)
                        .apply(roundOptions)
                        .into(holder.imageThumbnail);
            }else{
                Glide.with(holder.itemView.getContext())
                        .load(url)
                        .apply(squareOptions)
                        .into(holder.imageThumbnail);
            }

            holder.tvTitle.setText(info.informationTitle);
            holder.tvCreate.setText(info.time);
            holder.tvStation.setText(info.resource);

            // Only items whose moduleName is "fslive" hand their moduleInfo to the holder and call
            // its setLive; all others hide the live badge.
            if ("fslive".equals(info.moduleName)) {
                holder.moduleInfo = info.moduleInfo;
                holder.setLive();
            } else {
                holder.liveState.setVisibility(View.GONE);
            }

            NavigateUtils.Type type = NavigateUtils.getNavigateType(info);
            if (type == null) {
                holder.tvType.setVisibility(View.INVISIBLE);
            } else {
                holder.tvType.setVisibility(View.VISIBLE);
                // Only the left compound drawable is replaced with the type icon; the top, right
                // and bottom ones are read back and kept.
                Drawable drawable = holder.tvType.getContext().getDrawable(type.resId);
                holder.tvType.setCompoundDrawablesWithIntrinsicBounds(drawable, holder.tvType.getCompoundDrawables()[1],
                        holder.tvType.getCompoundDrawables()[2],
                        holder.tvType.getCompoundDrawables()[3]);
                holder.tvType.setText(type.name);
            }

            // Because && binds tighter than ||, the play icon shows in two cases: type 0 items in
            // module "fcvideo", or type 3 items whose banner module is "fcvideo".
            if (info.type == 0 && "fcvideo".equals(info.moduleName)
                    || info.type == 3 && "fcvideo".equals(info.bannerModuleName)) {
                holder.imagePlay.setVisibility(View.VISIBLE);
            } else {
                holder.imagePlay.setVisibility(View.GONE);
            }

            if(holder.config != null && "yj".equals(holder.config.picType)){
                holder.tvTitle.setBackgroundResource(R.drawable.tm_qing_news_horizantal_view_yj_bg);

            }else{
                holder.tvTitle.setBackgroundResource(R.drawable.tm_qing_news_horizantal_view_zj_bg);
            }

        }
    }

    @Override
    public int getItemCount() {
        return informationList.size();
    }

    public void addList(List<Information> informationList) {
        this.informationList.clear();
        this.informationList.addAll(informationList);
        notifyDataSetChanged();
    }

    /**
     * 设置点击跳转模式
     */
    public void setJumpMode(int jumpMode) {
        // Read at click time, so a change applies to later clicks without rebinding. A value of 1
        // opens the video player when videoInfo is present; other values use the general navigate
        // call.
        this.jumpMode = jumpMode;
    }

    class ItemViewHolder extends BaseViewHolder {
        private ImageView imageThumbnail, imagePlay;
        private TextView tvType, tvTitle, tvStation, tvCreate, advType, tvOutTitle;
        private Information information;
        private ViewGroup.LayoutParams layoutParams;
        private int width, height;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imageThumbnail = itemView.findViewById(R.id.image_thumbnail);
            tvType = itemView.findViewById(R.id.tv_type);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvStation = itemView.findViewById(R.id.tv_station);
            tvCreate = itemView.findViewById(R.id.tv_create);
            advType = itemView.findViewById(R.id.adv_type);
            tvOutTitle = itemView.findViewById(R.id.tv_out_title);
            imagePlay = itemView.findViewById(R.id.image_play);

            CommonUtils.setTextSpance(tvTitle);

            // Kept so that each bind can set width and height on the same params object and assign
            // it back to the thumbnail.
            layoutParams = imageThumbnail.getLayoutParams();

            itemView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // Ads open through navigate2Ad with the first ad record only; tapping an ad
                    // item with no records does nothing.
                    if(information.isAdv == 1){
                        if(information.advertisResps != null && !information.advertisResps.isEmpty()){
                            AdvertisResp resp = information.advertisResps.get(0);
                            NavigateUtils.navigate2Ad(itemView.getContext(), resp);
                        }

                    }else{
                        if(jumpMode == 1 && information.videoInfo != null){
                            NavigateUtils.navigateDyPlayer(itemView.getContext(), information.videoInfo.videoId, information.videoInfo.plateId);
                        }else{
                            NavigateUtils.navigate(itemView.getContext(), information);
                        }

                    }

                }
            });
        }
    }

}
