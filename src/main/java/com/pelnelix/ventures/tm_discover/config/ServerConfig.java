/*
 * Holds server settings and two values that are loaded on first use and then cached: the user id,
 * taken from the current user, and the theme color, read from Config.
 */
package com.pelnelix.ventures.tm_discover.config;

import android.content.Context;
import android.text.TextUtils;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;

public class ServerConfig {
    // 服务器地址
    public static final String VERSION_URL = Config.getInstance().getBaseUrl();
    public static final String AES_PASSWORD = "YOUR_AES_PASSWORD";

    private static String userId;
    private static int themeColor;

    public static String getUserId(Context context) {
        // Once a non-empty id is cached it is returned on every later call, even if the current
        // user changes; while there is no user the result stays null.
        if (TextUtils.isEmpty(userId)) {
            User user = UserManager.getInstance().getUser();
            if (user != null) {
                userId = user.getId();
            }
        }
        return userId;
    }

    public static int getThemeColor() {
        // Zero marks the color as not yet loaded, so a configured color of 0 is fetched again on
        // each call.
        if (themeColor == 0) {
            themeColor = Config.getInstance().getThemeColor();
        }
        return themeColor;
    }
}
