/*
 * Lays out a two-column waterfall of short-video cards and ad cards, sizing each cover from the
 * screen width and caching the computed height on the item. The constructor computes ItemWidth
 * once. onBindViewHolder then takes one of two branches per VideoItem: isAdv 1 fills the card from
 * the first AdvertisResp, and any other value fills it from the video's own fields. Each branch
 * sets the visibility and click state of the views that differ between the two kinds, because
 * holders are reused across ad and video rows. Video taps open the short-video list with mediaCls,
 * type, matrixId and the page last given to setmPage.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.AdvertisResp;
import com.ixnevex.matrixnum.bean.VideoItem;
import com.ixnevex.matrixnum.ui.activity.ShortClassActivity;
import com.ixnevex.matrixnum.utils.GSEventManager;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.JumpUtils;
import com.ixnevex.matrixnum.utils.Track;
import com.ixnevex.matrixnum.utils.UITools;

import java.util.ArrayList;
import java.util.List;

public class ShortWaterAdapter extends RecyclerView.Adapter<ShortWaterAdapter.WaterViewHolder> {

    private Context mContext;
    /**
     * Width in pixels of one column: the screen width less 24dp, halved.
     */
    private int ItemWidth;
    private List<VideoItem> videoItems = new ArrayList<>();
    private int type;
    private int matrixId;
    private int mediaCls;
    /**
     * Page number forwarded to Jump2ShortList; it stays 1 until setmPage is called.
     */
    private int mPage = 1;

    public ShortWaterAdapter(Context context, List<VideoItem> list, int mediaCls, int type, int matrixId) {
        mContext = context;
        videoItems = list;
        this.mediaCls = mediaCls;
        this.type = type;
        this.matrixId = matrixId;
        // getDefaultDisplay().getWidth() gives the display width in pixels. For example, 1080 px
        // with dip2px returning 72 for 24dp gives ItemWidth = (1080 - 72) / 2 = 504.
        int mScreenWidth = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        ItemWidth = mScreenWidth - UITools.dip2px(mContext, 24);
        ItemWidth = ItemWidth / 2;
    }

    public void setmPage(int mPage) {
        this.mPage = mPage;
    }

    @Override
    public ShortWaterAdapter.WaterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WaterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_matrix_short_water, parent, false));
    }

    @Override
    public void onBindViewHolder(ShortWaterAdapter.WaterViewHolder holder, int position) {
        VideoItem videoItem = videoItems.get(position);
        // Null items bind nothing.
        if (videoItem != null) {
            int height = 0;
            if (videoItem.isAdv == 1) {
                // An ad row is only filled when its advertisResps list is non-null and non-empty,
                // and only its first ad is used.
                if (videoItem.advertisResps != null && !videoItem.advertisResps.isEmpty()) {
                    final AdvertisResp advertisResp = videoItem.advertisResps.get(0);
                    // A coverHeight of 0 means the height is not yet computed. Ads use a 3:4
                    // cover, for example 504 / 0.75 = 672, and storing the result on the item
                    // keeps the same height on later binds.
                    if (videoItem.coverHeight == 0) {
                        height = (int) (ItemWidth / 0.75);
                        videoItem.coverHeight = height;
                    } else {
                        height = videoItem.coverHeight;
                    }
                    ViewGroup.LayoutParams layoutParams = holder.ivCover.getLayoutParams();
                    layoutParams.height = height;
                    holder.ivCover.setLayoutParams(layoutParams);
                    GlideUtils.loadCenCropTop(mContext, advertisResp.getResource_url(), holder.ivCover);
                    holder.tvTitle.setText(advertisResp.getName());
                    // Removes any topic listener a reused video row left on the title and makes it
                    // non-clickable, so the title itself handles no tap on ad cards.
                    holder.tvTitle.setOnClickListener(null);
                    holder.tvTitle.setClickable(false);
                    holder.tvBrand.setText(advertisResp.getBrand_name());
                    if (!TextUtils.isEmpty(advertisResp.getTag())) {
                        holder.tvType.setText(advertisResp.getTag());
                        holder.tvType.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvType.setVisibility(View.GONE);
                    }
                    // Ad taps open the ad's external_url, with its title and resource_url, through
                    // JumpUtils.
                    holder.itemView.setOnClickListener(v -> {
                        JumpUtils.Jump2TMNewsAdH5(holder.itemView.getContext(), advertisResp.getTitle(), advertisResp.getExternal_url(), advertisResp.getResource_url());
                    });
                    holder.tvBrand.setVisibility(View.VISIBLE);
                    holder.tvPlayNum.setVisibility(View.GONE);
                    holder.ivUserIcon.setVisibility(View.GONE);
                    holder.tvAddress.setVisibility(View.GONE);
                }

            } else {
                Track.showItem(videoItem.getId());
                if (!TextUtils.isEmpty(videoItem.getVideo_width()) && !TextUtils.isEmpty(videoItem.getVideo_height())) {
                    // parseDouble throws NumberFormatException when a value is not numeric; only
                    // the comparison of the two values matters here, not their exact ratio.
                    double width = Double.parseDouble(videoItem.getVideo_width());
                    double videoHeight = Double.parseDouble(videoItem.getVideo_height());
                    //计算出高度
                    if (videoItem.coverHeight == 0) {
                        // Landscape sources get a 16:9 cover, for example 504 / (16/9) = 283.5,
                        // cast down to 283. Equal or taller sources get 9:16, for example 504 /
                        // 0.5625 = 896.
                        if (width > videoHeight) {
                            height = (int) (ItemWidth / (double) (16 / 9d));
                        } else {
                            height = (int) (ItemWidth / 0.5625);

                        }
                        videoItem.coverHeight = height;
                    } else {
                        height = videoItem.coverHeight;
                    }
                } else {
                    // When either dimension is missing, the cover falls back to the tall 9:16
                    // height, cached the same way.
                    if (videoItem.coverHeight == 0) {
                        height = (int) (ItemWidth / 0.5625);
                        videoItem.coverHeight = height;
                    } else {
                        height = videoItem.coverHeight;
                    }
                }
                ViewGroup.LayoutParams layoutParams = holder.ivCover.getLayoutParams();
                layoutParams.height =  height;
                holder.ivCover.setLayoutParams(layoutParams);
                GlideUtils.loadCenCropTop(mContext, videoItem.getVideo_img(), holder.ivCover);
                GlideUtils.loadCircleImage(mContext, videoItem.getMatrix_img(), holder.ivUserIcon);
                // The play count is formatted into the matrix_like_media_short_play_times string
                // with scan_num.
                holder.tvPlayNum.setText(String.format(holder.itemView.getContext().getResources().getString(R.string.matrix_like_media_short_play_times), videoItem.getScan_num()));
                if (!TextUtils.isEmpty(videoItem.getPosition())) {
                    holder.tvAddress.setText(videoItem.getPosition());
                    holder.tvAddress.setVisibility(View.VISIBLE);
                } else {
                    holder.tvAddress.setVisibility(View.GONE);
                }
                // With a topic, the title is built by UITools.getSpannableString from the name and
                // topic. A tap opens that topic's ShortClassActivity unless mediaCls is 2, in
                // which case the tap does nothing.
                if (!TextUtils.isEmpty(videoItem.getTopic_name())) {
                    holder.tvTitle.setText(UITools.getSpannableString(mContext, videoItem.getName(), videoItem.getTopic_name()));
                    holder.tvTitle.setOnClickListener(v -> {
                        if (mediaCls != 2) {
                            Intent intent = new Intent(mContext, ShortClassActivity.class);
                            intent.putExtra("class_type", "topic");
                            intent.putExtra("id", videoItem.getTopic_id());
                            intent.putExtra("title", videoItem.getTopic_name());
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    // Without a topic, the title shows the plain name, and the listener is cleared
                    // so that one left by a reused topic row cannot fire.
                    holder.tvTitle.setText(videoItem.getName());
                    holder.tvTitle.setOnClickListener(null);
                    holder.tvTitle.setClickable(false);
                }

                // Opens the short-video list at this item and logs the click with an empty url.
                holder.itemView.setOnClickListener(v -> {
                    JumpUtils.Jump2ShortList(mContext, videoItem.getId(), mediaCls, type, matrixId, mPage);
                    GSEventManager.getInstance().itemClickEvent(videoItem.getId(),videoItem.getName(),"");
                });
                // Video rows show the play count and avatar and hide the ad-only tag and brand;
                // tvAddress was already set above.
                holder.tvPlayNum.setVisibility(View.VISIBLE);
                holder.ivUserIcon.setVisibility(View.VISIBLE);
                holder.tvType.setVisibility(View.GONE);
                holder.tvBrand.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return videoItems.size();
    }


    class WaterViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCover;
        private TextView tvPlayNum;
        private ImageView ivUserIcon;
        private TextView tvAddress;
        private TextView tvTitle;
        private FrameLayout frameLayout;
        private TextView tvType;
        private TextView tvBrand;

        public WaterViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.image_cover);
            tvPlayNum = itemView.findViewById(R.id.play_num);
            ivUserIcon = itemView.findViewById(R.id.image_user_icon);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvTitle = itemView.findViewById(R.id.tv_title);
            frameLayout = itemView.findViewById(R.id.frame_image_bg);
            tvType = itemView.findViewById(R.id.tv_type);
            tvBrand = itemView.findViewById(R.id.tv_brand);
        }
    }
}
