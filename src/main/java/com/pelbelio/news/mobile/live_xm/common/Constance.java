package com.pelbelio.news.mobile.live_xm.common;

import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.pelbelio.news.mobile.live_xm.pojo.ServiceConfigResp;

/** Values the video requests carry: the user's token and the video service's settings. */
public class Constance {

    private static ServiceConfigResp sServerConfig;

    public static String getToken() {
        User user = UserManager.getInstance().getUser();
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    /** The video service's settings as VideoUtils.initConfig last read them, or null. */
    public static ServiceConfigResp getServerConfig() {
        return sServerConfig;
    }

    public static void setServerConfig(ServiceConfigResp config) {
        sServerConfig = config;
    }
}
