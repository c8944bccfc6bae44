// Stand-in for GSYVideoPlayer (not served by Maven Central). No sensor: rotation follows only the
// player's own full-screen calls; backToProtVideo puts the activity back to portrait.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class OrientationUtils {

    private final Activity activity;
    private boolean enable = true;
    private boolean rotateWithSystem = true;

    public OrientationUtils(Activity activity, GSYVideoView player) {
        this.activity = activity;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        this.rotateWithSystem = rotateWithSystem;
    }

    public int backToProtVideo() {
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        return 0;
    }
}
