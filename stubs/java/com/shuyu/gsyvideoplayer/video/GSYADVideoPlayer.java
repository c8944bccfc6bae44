// Stand-in for GSYVideoPlayer (not served by Maven Central): the ad player, driven by GSYVideoADManager.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.GSYVideoADManager;
import com.shuyu.gsyvideoplayer.GSYVideoViewBridge;

/**
 * Unlike the library's, this stub shows no skip button or ad countdown.
 */
public class GSYADVideoPlayer extends StandardGSYVideoPlayer {

    public GSYADVideoPlayer(Context context) {
        super(context);
    }

    public GSYADVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYADVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        return GSYVideoADManager.instance();
    }
}
