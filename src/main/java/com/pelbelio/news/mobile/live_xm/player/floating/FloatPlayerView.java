/*
 * Wraps a GSY standard player that fills the view and remembers which video it plays. setUp starts
 * the URL from a given position, and the back button closes the floating window, whose dismissal
 * then calls release.
 */
package com.pelbelio.news.mobile.live_xm.player.floating;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** The small player of the floating window: goes on with a video from where the detail left it. */
public class FloatPlayerView extends FrameLayout {

    private final StandardGSYVideoPlayer player;
    private int videoId;

    public FloatPlayerView(Context context) {
        super(context);
        player = new StandardGSYVideoPlayer(context);
        addView(player, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.getBackButton().setOnClickListener(v -> FloatWindow.quitFloatWindow());
    }

    public void setUp(String url, int position, int videoId) {
        this.videoId = videoId;
        player.setUp(url, false, "");
        // The start position is set before startPlayLogic so playback resumes there instead of at
        // zero.
        player.setSeekOnStart(position);
        player.startPlayLogic();
    }

    public int getVideoId() {
        return videoId;
    }

    void release() {
        player.release();
    }
}
