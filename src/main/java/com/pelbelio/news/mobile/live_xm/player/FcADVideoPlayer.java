/*
 * Wraps GSY's ad player, passing its three constructors straight up and adding only a getter for
 * its full-screen flag.
 */
package com.pelbelio.news.mobile.live_xm.player;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.GSYADVideoPlayer;

/** The ad video before or after a video detail's video. */
public class FcADVideoPlayer extends GSYADVideoPlayer {

    public FcADVideoPlayer(Context context) {
        super(context);
    }

    public FcADVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public FcADVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getScreenState() {
        // The inherited flag is true while this player is the full-screen copy.
        return mIfCurrentIsFullscreen;
    }
}
