/*
 * Compound view that shows a cover image over a SurfaceVideoView, with a play button and a loading
 * spinner. The first tap on the play button or the video opens the video URL from imageModel and
 * shows the spinner. onPrepared hides the spinner and starts playback, and later taps toggle
 * between pause and start. Buffering events pause and resume playback, while completion or an
 * error brings the cover back. setImageModel must be called before the first play tap, and the
 * host should forward its onResume, onPause and onDestroy calls here.
 */
package org.quavetor.app.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.mabeijianxi.smallvideorecord2.DeviceUtils;
import com.mabeijianxi.smallvideorecord2.SurfaceVideoView;

import org.quavetor.app.R;
import org.quavetor.app.model.Image;
import org.quavetor.app.util.PathManager;
import org.quavetor.lib.utils.ToastUtil;

public class CustomVideoView extends LinearLayout implements MediaPlayer.OnPreparedListener, SurfaceVideoView.OnPlayStateListener,
        MediaPlayer.OnErrorListener, View.OnClickListener, MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener {

    private PathManager pathManager;

    private Context context;

    private SurfaceVideoView videoView;

    private ImageView ivPlay;

    private ImageView ivImage;

    private ProgressBar pbLoading;

    /**
     * Set whenever playback is paused by a tap or by onPause; onResume restarts playback only
     * while it is set, then clears it.
     */
    private boolean mNeedResume;

    /**
     * Once true, taps resume the opened video instead of opening the URL again.
     */
    private boolean played;

    private Image imageModel;

    private OnVideoListener videoListener;

    private boolean isVisible = true;

    public CustomVideoView(Context context) {
        super(context);
        init(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        pathManager = PathManager.getInstance();
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_video, this, true);
        videoView = (SurfaceVideoView) findViewById(R.id.videoView);
        ivPlay = (ImageView) findViewById(R.id.iv_play);
        ivImage = (ImageView) findViewById(R.id.iv_image);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);

        videoView.setOnPreparedListener(this);
        videoView.setOnPlayStateListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnClickListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnCompletionListener(this);

        ivPlay.setOnClickListener(this);
        ivImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) videoListener.onClick();
            }
        });
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        pbLoading.setVisibility(GONE);
        videoView.setVolume(SurfaceVideoView.getSystemVolumn(getContext()));
        videoView.start();
    }

    /**
     * The play button shows only while playback is stopped. The cover hides once playback starts
     * and returns only on completion or error.
     */
    @Override
    public void onStateChanged(boolean playState) {
        ivPlay.setVisibility(playState ? GONE : VISIBLE);
        if (playState) ivImage.setVisibility(GONE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ToastUtil.INSTANCE.showToast( "播放失败2");
        ivImage.setVisibility(VISIBLE);
        return false;
    }

    /**
     * Handles both the play button and the video surface; the cover image has its own listener,
     * which forwards to OnVideoListener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_play || v.getId() == R.id.videoView) {
            if (videoView.isPlaying()) {
                mNeedResume = true;
                videoView.pause();
            } else {
                mNeedResume = false;
                // Example: first tap opens the URL and sets played; tap again while playing
                // pauses; the next tap calls start rather than reopening.
                if (played) {
                    videoView.start();
                } else {
                    pbLoading.setVisibility(VISIBLE);
                    ivPlay.setVisibility(GONE);
                    played = true;
                    // Reads the video attachment URL from imageModel, so setImageModel must have
                    // been called first.
                    videoView.openVideo(Uri.parse(imageModel.getVideoAttchment().getUrl()));
                }
            }
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            //开始缓冲，暂停播放
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                videoView.pause();
                break;
            //缓冲结束，恢复播放
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                videoView.start();
                break;
            // Clears the view's background once frames render, using setBackground on Jelly Bean
            // and later and setBackgroundDrawable before that.
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
            //开始渲染画面后去掉背景
            if (DeviceUtils.hasJellyBean()) {
                videoView.setBackground(null);
            } else {
                videoView.setBackgroundDrawable(null);
            }
            break;
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ivImage.setVisibility(VISIBLE);
        ivPlay.setVisibility(VISIBLE);
    }

    public void onResume() {
        if (mNeedResume) {
            mNeedResume = false;
            // A released player is reopened with reOpen instead of being started.
            if (videoView.isRelease()) {
                videoView.reOpen();
            } else {
                videoView.start();
            }
        }
    }

    /**
     * Sets the resume flag only if playback was running. A pause from onClick also sets the flag,
     * so onResume restarts a video the user paused as well.
     */
    public void onPause() {
        if (videoView.isPlaying()) {
            mNeedResume = true;
            videoView.pause();
        }
    }

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public void onDestroy() {
        videoView.release();
    }

    /**
     * Loads the cover from the image attachment URL with Glide, bound to this view.
     */
    public void setImageModel(Image imageModel) {
        this.imageModel = imageModel;
        Glide.with(this).load(Uri.parse(this.imageModel.getAttchment().getUrl())).into(ivImage);
    }

    public void setOnVideoListener(OnVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public interface OnVideoListener {
        void onClick();
    }
}
