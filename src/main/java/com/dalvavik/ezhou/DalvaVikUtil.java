/*
 * Builds the helper configuration from a Wx app id, a Wx user name, a server base address and a
 * web-app address, then hands it with the application to the ZCHelper singleton.
 */
package com.dalvavik.ezhou;

import android.app.Application;

import com.dalvavik.ezhou.utils.open.Config;
import com.dalvavik.ezhou.utils.open.ZCHelper;

public class DalvaVikUtil {

    /**
     * 初始化配置
     *
     * @param application
     */
    public static void init(Application application) {
        Config config = new Config.Builder()
                .setWxAppId("YOUR_WX_APP_ID")
                .setWxUserName("YOUR_WX_USER_NAME")
                .setServerAddr("https://ai.server.example/")
                .setServerAddrUrl("https://ai.server.example/web-app")
                .build();
        ZCHelper.getInstance().init(application, config);
    }

}
