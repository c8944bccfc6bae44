// Stand-in for ExoMedia 4 (com.devbrackets.android.exomedia, not served by Maven Central): the play/pause button
// over the video.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * Only a play/pause button here; ExoMedia's controls add a seek bar and times, and hide themselves
 * during playback.
 */
public class VideoControls extends FrameLayout {
    private final ImageButton playPause;
    private Drawable play;
    private Drawable pause;

    VideoControls(Context context, VideoView video) {
        super(context);
        playPause = new ImageButton(context);
        playPause.setBackground(null);
        addView(playPause, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        playPause.setOnClickListener(v -> {
            if (video.isPlaying()) video.pause();
            else video.start();
        });
    }

    public void setPlayPauseDrawables(Drawable playDrawable, Drawable pauseDrawable) {
        play = playDrawable;
        pause = pauseDrawable;
        updatePlaybackState(false);
    }

    void updatePlaybackState(boolean playing) {
        playPause.setImageDrawable(playing ? pause : play);
    }
}
