package org.quavetor.lib.utils;

import com.ixnevex.fc.android.sdk.core.config.Config;

/**
 * The app's theme colour as the app config sets it (AppUtil.themeColor is its value when first read).
 */
public class AppUtil {
    public static int themeColor = Config.getInstance().getThemeColor();

    public static int getThemeColor() {
        return Config.getInstance().getThemeColor();
    }
}
