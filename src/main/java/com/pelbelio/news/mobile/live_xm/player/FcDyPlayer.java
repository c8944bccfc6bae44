package com.pelbelio.news.mobile.live_xm.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** The player of one vertical short video page: loops, starts when its page is shown. */
public class FcDyPlayer extends StandardGSYVideoPlayer {

    public FcDyPlayer(Context context) {
        super(context);
    }

    public FcDyPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The video and its cover, shown until it plays. */
    public void setUrl(String url, String cover) {
        ImageView thumb = new ImageView(getContext());
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(thumb).load(cover).into(thumb);
        setThumbImageView(thumb);
        setUp(url, false, "");
    }

    public boolean isEmptyUrl() {
        return TextUtils.isEmpty(mUrl);
    }

    public void startVideo() {
        if (!isEmptyUrl()) {
            setLooping(true);
            startPlayLogic();
        }
    }
}
