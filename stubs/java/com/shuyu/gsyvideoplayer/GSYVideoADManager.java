// Stand-in for GSYVideoPlayer (not served by Maven Central): the second manager, for the ad player.
package com.shuyu.gsyvideoplayer;

public class GSYVideoADManager extends GSYVideoManager {

    private static GSYVideoADManager sInstance;

    public static synchronized GSYVideoADManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoADManager();
        }
        return sInstance;
    }

    public static void releaseAllVideos() {
        instance().release();
    }
}
