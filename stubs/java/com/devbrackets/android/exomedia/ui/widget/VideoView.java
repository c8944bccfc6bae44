// Stand-in for ExoMedia 4 (com.devbrackets.android.exomedia, not served by Maven Central): a video view on the
// platform's android.widget.VideoView with ExoMedia's controls and calls; setRepeatMode(2) repeats all.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends FrameLayout {
    private final android.widget.VideoView video;
    private final VideoControls controls;
    private boolean repeat;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new android.widget.VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controls = new VideoControls(context, this);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        video.setOnCompletionListener(mp -> {
            if (repeat) restart();
            else controls.updatePlaybackState(false);
        });
    }

    public VideoControls getVideoControls() {
        return controls;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        video.setOnPreparedListener(mp -> listener.onPrepared());
    }

    /** 0 none, 1 one, 2 all: anything but 0 repeats this video. */
    public void setRepeatMode(int repeatMode) {
        repeat = repeatMode != 0;
    }

    public void setVideoURI(Uri uri) {
        video.setVideoURI(uri);
    }

    public boolean isPlaying() {
        return video.isPlaying();
    }

    public void start() {
        video.start();
        controls.updatePlaybackState(true);
    }

    public void pause() {
        video.pause();
        controls.updatePlaybackState(false);
    }

    /**
     * Always returns true here; ExoMedia's restart returns false when it cannot restart, as when
     * no video has been set.
     */
    public boolean restart() {
        video.seekTo(0);
        start();
        return true;
    }

    public void release() {
        video.stopPlayback();
        controls.updatePlaybackState(false);
    }
}
