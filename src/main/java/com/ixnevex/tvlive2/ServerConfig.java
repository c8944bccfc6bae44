package com.ixnevex.tvlive2;

import android.content.Context;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.fc.android.sdk.core.util.DeviceIdUtils;

import java.util.HashMap;
import java.util.Map;

/** TV/radio settings: request headers, theme colour and how many schedule days the server offers. */
public class ServerConfig {

    /** Days of schedule the picker lists; the server's config sets it (UITools lists at least 7). */
    public static int recentDays = 7;

    /** Headers of every TV/radio request: the signed-in user's token and id, and the device id. */
    public static Map<String, String> getHeader(Context context) {
        Map<String, String> header = new HashMap<>();
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            header.put("token", String.valueOf(user.getToken()));
            header.put("member_id", String.valueOf(user.getId()));
        }
        header.put("device_id", String.valueOf(DeviceIdUtils.getDeviceId()));
        return header;
    }

    public static int getThemeColor() {
        return Config.getInstance().getThemeColor();
    }
}
