// Stand-in for GSYVideoPlayer (not served by Maven Central). No media is decoded: the manager holds
// the one player that plays, its tag and position, and hands pause/resume/release to it.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class GSYVideoManager implements GSYVideoViewBridge {

    private static GSYVideoManager sInstance;

    private GSYMediaPlayerListener listener;
    private int playPosition = -22;
    private String playTag = "";

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    public static void onPause() {
        if (instance().listener() != null) {
            instance().listener().onVideoPause();
        }
    }

    public static void onResume() {
        onResume(true);
    }

    public static void onResume(boolean seek) {
        if (instance().listener() != null) {
            instance().listener().onVideoResume(seek);
        }
    }

    public static void releaseAllVideos() {
        instance().release();
    }

    /** True while a player of this activity is shown in the full-screen window. */
    public static boolean isFullState(Activity activity) {
        return GSYVideoView.findFull(activity) != null;
    }

    /** Leaves full screen if a player is there; true when it did. */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoView full = GSYVideoView.findFull(CommonUtil.scanForActivity(context));
        if (full == null) {
            return false;
        }
        full.onBackFullscreen();
        return true;
    }

    protected void release() {
        GSYMediaPlayerListener old = listener;
        listener = null;
        playPosition = -22;
        playTag = "";
        if (old instanceof GSYVideoView) {
            ((GSYVideoView) old).onVideoReset();
        }
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener;
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return listener instanceof GSYVideoView && ((GSYVideoView) listener).getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }
}
