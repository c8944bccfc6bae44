package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;

/** The signed-in user, the site and the player settings as the video/live screens read them. */
public class ServerConfig {

    /** The video service's settings (video_float_play): a playing video goes on in a floating window on leaving. */
    public static boolean openFloatPlayer;
    /** The video service's settings (video_full_screen): videos open full screen. */
    public static boolean openFullScreenPlayer;

    /** The signed-in user's id, "" when signed out. */
    public static String getUserId(Context context) {
        User user = UserManager.getInstance().getUser();
        return user == null || user.getId() == null ? "" : user.getId();
    }

    /** The site (channel) the requests are for: its code. */
    public static String getChannelId(Context context) {
        return Config.getInstance().getSiteCode();
    }

    public static int getThemeColor(Context context) {
        return Config.getInstance().getThemeColor();
    }
}
