/*
 * Turns a list of ads into full-size, centre-cropped image children of a ViewFlipper, each handing
 * its own ad to the current listener on tap, and sizes its height from its laid-out width.
 */
package com.pelbelio.news.mobile.live_xm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.pelbelio.news.mobile.live_xm.pojo.AdVideoDetails;

import java.util.List;

/** The ad pictures under a video, one after another; a tap hands the ad to the listener. */
public class AdViewFlipper extends ViewFlipper {

    public interface OnAdItemClickListener {
        void onAdItemClick(AdVideoDetails.AdResp resp);
    }

    private OnAdItemClickListener listener;

    public AdViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3 seconds between pictures while the flipper is flipping.
        setFlipInterval(3000);
    }

    public void setDatas(List<AdVideoDetails.AdResp> ads) {
        // Earlier ads are removed, so each call replaces the set; an empty list leaves no
        // children.
        removeAllViews();
        for (AdVideoDetails.AdResp ad : ads) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(image).load(ad.getResource_url()).into(image);
            image.setOnClickListener(v -> {
                // The listener is read at tap time, so it may be set after setDatas.
                if (listener != null) {
                    listener.onAdItemClick(ad);
                }
            });
            addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnAdItemClickListener(OnAdItemClickListener listener) {
        this.listener = listener;
    }

    /** Height follows the width by the ads' ratio (height / width). */
    public void updateRatioLayout(float ratio) {
        // Posted so getWidth is read after layout; e.g. width 1080 and ratio 0.5625 give 607.5,
        // cut to 607.
        post(() -> {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = (int) (getWidth() * ratio);
            setLayoutParams(params);
        });
    }
}
