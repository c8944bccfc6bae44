/*
 * Builds a route URI for one of three map apps and opens it with ACTION_VIEW through open. When
 * starting fails, such as when no app takes the scheme, open shows a toast naming the app.
 */
package com.dalvavik.ezhou.h5.jsapi.utils.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalvavik.ezhou.utils.ViewUtil;

/**
 * Route from (slat, slon, sname) to (dlat, dlon, dname) in the installed map app; 0/0/null start means "my location".
 */
public class MapUtil {

    public static void baiduNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        // Destination coordinates of 0,0 send only the name; e.g. dname "A" with 30.5 and 114.3
        // gives name:A|latlng:30.5,114.3. The origin is left out when sname is null.
        String destination = dlat == 0 && dlon == 0 ? "name:" + Uri.encode(dname) : "name:" + Uri.encode(dname) + "|latlng:" + dlat + "," + dlon;
        open(context, "baidumap://map/direction?coord_type=gcj02&mode=driving&destination=" + destination
                + (sname == null ? "" : "&origin=name:" + Uri.encode(sname) + "|latlng:" + slat + "," + slon), "百度地图");
    }

    public static void gaodeNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        // Coordinates are added only when they are not both zero, and the origin only when sname
        // is given.
        open(context, "amapuri://route/plan/?dname=" + Uri.encode(dname) + (dlat == 0 && dlon == 0 ? "" : "&dlat=" + dlat + "&dlon=" + dlon)
                + (sname == null ? "" : "&sname=" + Uri.encode(sname) + "&slat=" + slat + "&slon=" + slon) + "&dev=0&t=0", "高德地图");
    }

    public static void tencentNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        // tocoord is always sent, even as 0,0, and a null sname sets from to 我的位置 without
        // coordinates.
        open(context, "qqmap://map/routeplan?type=drive&to=" + Uri.encode(dname) + "&tocoord=" + dlat + "," + dlon
                + (sname == null ? "&from=我的位置" : "&from=" + Uri.encode(sname) + "&fromcoord=" + slat + "," + slon), "腾讯地图");
    }

    private static void open(Context context, String uri, String appName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // NEW_TASK lets a non-Activity context start the map app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ViewUtil.toastMsg(context, "确认手机是否安装了" + appName);
        }
    }
}
