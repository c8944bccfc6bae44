/*
 * Plays one full-page video through GSY's standard player. setUrl must be called first: it loads
 * the cover with Glide into a centre-cropped ImageView, installs that view as the thumbnail shown
 * before playback, and sets up the url with an empty title. startVideo later starts playback
 * through startPlayLogic.
 */
package com.ixnevex.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The full-page player of the vertical video list: cover first, plays when its page is selected.
 */
public class FcDyPlayer extends StandardGSYVideoPlayer {

    public FcDyPlayer(Context context) {
        super(context);
    }

    public FcDyPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public FcDyPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url, String cover) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getContext().getApplicationContext()).load(cover).into(imageView);
        setThumbImageView(imageView);
        setUp(url, true, "");
    }

    public void startVideo() {
        startPlayLogic();
    }
}
