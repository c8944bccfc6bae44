package com.ixnevex.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixnevex.community.pojo.VideoPojo;
import com.ixnevex.community.ui.OnPlayListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The player of a video post: takes its url and cover from the post and reports when it plays.
 */
public class VideoPlayer extends StandardGSYVideoPlayer {

    private OnPlayListener onPlayListener;

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParams(VideoPojo pojo) {
        ImageView cover = new ImageView(getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getContext().getApplicationContext()).load(pojo.img).into(cover);
        setThumbImageView(cover);
        setUp(pojo.video_src, true, pojo.title);
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    /** The back arrow shows only in full screen. */
    public void showBackIcon() {
        if (getBackButton() != null) {
            getBackButton().setVisibility(getScreenState() ? View.VISIBLE : View.GONE);
        }
    }

    /** True while this player is shown full screen. */
    public boolean getScreenState() {
        return isIfCurrentIsFullscreen();
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (state == CURRENT_STATE_PLAYING && onPlayListener != null) {
            onPlayListener.onPlaying();
        }
    }
}
