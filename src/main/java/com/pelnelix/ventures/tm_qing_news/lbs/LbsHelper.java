/*
 * Keeps one AMap location client for the whole app. Each location call replaces any earlier
 * client, asks for one high-accuracy fix with address data and reports it to the given listener.
 * destroy stops and releases the current client.
 */
package com.pelnelix.ventures.tm_qing_news.lbs;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/** One location request at a time (for the area code of local plates). */
public class LbsHelper {
    private static final LbsHelper INSTANCE = new LbsHelper();
    private AMapLocationClient client;

    public static LbsHelper getInstance() {
        return INSTANCE;
    }

    public void location(Context context, AMapLocationListener listener) {
        // Stops the previous request first, so its listener receives no later result.
        destroy();
        client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(listener);
        client.startLocation();
    }

    public void destroy() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }
}
