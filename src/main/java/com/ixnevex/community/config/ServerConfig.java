/*
 * Holds static settings for the community module: the base URL read once when the class loads, the
 * signed-in user's id, and a theme colour fetched lazily from Config.
 */
package com.ixnevex.community.config;

import android.content.Context;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;

/**
 * Func: 本地配置数据
 */
public class ServerConfig {
    //服务器地址
    public static final String VERSION_URL = Config.getInstance().getBaseUrl();
    public static float textViewLineSpance=1f;


    public static String getUserId() {
        User user = UserManager.getInstance().getUser();
        // A missing user maps to "0", which the API treats as a guest.
        return user != null ? user.getId() : "0";
    }

    private static int themeColor;

    public static int getThemeColor(Context context) {
        // Zero means not fetched yet, so a configured colour of 0 is fetched again on every call.
        if (themeColor == 0) {
            themeColor = Config.getInstance().getThemeColor();
        }
        return themeColor;
    }
}
