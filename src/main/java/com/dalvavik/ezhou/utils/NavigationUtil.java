/*
 * Lets the user pick one of three map apps from a bottom menu, then starts route planning to a
 * given destination in that app through its custom URI scheme. The menu labels sit in a local list
 * whose order matches the switch indexes. The same list supplies the app name in the toast shown
 * when launching fails.
 */
package com.dalvavik.ezhou.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class NavigationUtil {

    /**
     * 打开地图导航
     * 百度   高德   腾讯
     *
     * @param mContext
     * @param stopName
     */
    public static final void openNavigation(Context mContext, String stopName, double lat, double lngd) {
        // The index that onClick receives is a position in this list, so entries 0, 1 and 2 must
        // stay in step with the switch cases below; reordering one without the other opens a
        // different app than the one tapped.
        List<String> mNavigationList = new ArrayList<>();
        mNavigationList.add("百度地图");
        mNavigationList.add("高德地图");
        mNavigationList.add("腾讯地图");
        BottomMenuUtil.showCommonBottomMenu(mContext, mNavigationList, new OnMenuItemClickListener() {
            @Override
            public boolean onClick(Object o, CharSequence text, int index) {

                switch (index) {
                    case 0:
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("baidumap://map/direction?" + "coord_type=gcj02&destination=name:" + Uri.encode(stopName) + "|latlng:" + lat + "," + lngd + "&mode=driving&src=andr.baidu.openAPIdemo"));
                        // startActivity throws when no installed app handles the scheme; the catch
                        // turns that into a toast naming the chosen menu entry instead of letting
                        // the exception escape the click handler.
                        try {
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            ViewUtil.toastMsg(mContext, "确认手机是否安装了" + mNavigationList.get(index));
                        }
                        break;
                    case 1:
                        Intent intentG = new Intent();
                        intentG.setAction(Intent.ACTION_VIEW);
                        intentG.addCategory(Intent.CATEGORY_DEFAULT);
                        intentG.setData(Uri.parse("amapuri://route/plan/?sid=BGVIS1&did=BGVIS2&dlat=" + lat + "&dlon=" + lngd + "&dname=" + Uri.encode(stopName) + "&dev=0&t=0"));
                        try {
                            mContext.startActivity(intentG);
                        } catch (Exception e) {
                            ViewUtil.toastMsg(mContext, "确认手机是否安装了" + mNavigationList.get(index));
                        }
                        break;
                    case 2:
                        Intent intentT = new Intent();
                        intentT.setAction(Intent.ACTION_VIEW);
                        intentT.addCategory(Intent.CATEGORY_DEFAULT);
                        intentT.setData(Uri.parse("qqmap://map/routeplan?from=我的位置&fromcoord=0,0&tocoord=" + lat + "," + lngd + "&to=" + Uri.encode(stopName) + "&referer=" + VersionUtil.getVersionName(mContext) + "&type=drive"));
                        try {
                            mContext.startActivity(intentT);
                        } catch (Exception e) {
                            ViewUtil.toastMsg(mContext, "确认手机是否安装了" + mNavigationList.get(index));
                        }
                        break;
                }
                return false;
            }
        });

    }
}
