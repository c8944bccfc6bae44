package com.ixnevex.matrixnum.config;

import android.content.Context;

import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;

/**
 * The media module's settings as the server's "getSetting" gives them (MediaFragment fills them),
 * and the user and theme the module's requests and views use.
 */
public class ServerConfig {
    public static int showStatistics;
    public static int showScanNum;
    public static int showRecommendNum;
    public static int showShareIcon;
    public static int showSendQuestion;
    public static boolean bannerShow;
    public static boolean follow_show;
    public static int recommendSecend;
    public static String areaCode;
    public static int imageStyle;
    public static int showSearchBox;
    public static int showINVITE;
    public static float textViewLineSpance = 1f;

    /** The logged-in user's id, "0" for a guest. */
    public static String getUserId(Context context) {
        return com.ixnevex.community.config.ServerConfig.getUserId();
    }

    public static int getThemeColor(Context context) {
        return com.ixnevex.community.config.ServerConfig.getThemeColor(context);
    }

    public static String getUserMobile() {
        User user = UserManager.getInstance().getUser();
        return user != null ? user.getMobile() : null;
    }
}
