/*
 * Bridges location and navigation requests from page scripts to native helpers, using the activity
 * held by the shared weak reference. getLocation is asynchronous: it starts a transparent location
 * screen, and H5ActivityUtil registers the CompletionHandler with ActivityResultUtil so the page
 * gets the result when that screen reports back. The three navigation methods are one-way. They
 * read a destination from the JSON message and pass zeros and null for the other MapUtil
 * arguments.
 */
package com.dalvavik.ezhou.h5.jsapi;

import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.dalvavik.ezhou.h5.dsbridge.CompletionHandler;
import com.dalvavik.ezhou.h5.jsapi.utils.H5ActivityUtil;
import com.dalvavik.ezhou.h5.jsapi.utils.map.LocationTransparentActivity;
import com.dalvavik.ezhou.h5.jsapi.utils.map.MapUtil;

import java.lang.ref.WeakReference;

public class JSAPI_Map {

    private WeakReference<FragmentActivity> weakReference;

    public JSAPI_Map(WeakReference<FragmentActivity> weakReference) {
        this.weakReference = weakReference;
    }


    @JavascriptInterface
    public void getLocation(Object msg, CompletionHandler handler) {
        // The handler is completed by the location listener that H5ActivityUtil registers once the
        // transparent activity delivers its JSON result.
        H5ActivityUtil.startActivity(weakReference.get(), LocationTransparentActivity.class, handler);
    }


    /**
     * 唤起百度地图导航
     */
    @JavascriptInterface
    public void baiduNavi(Object msg) {
        String dname = JSON.parseObject(msg.toString()).getString("dname");//获取终点名称
        // Only the destination name is sent; the destination latitude and longitude arguments are
        // passed as 0.
        MapUtil.baiduNavi(weakReference.get(), 0, 0, null, 0, 0, dname);
    }

    /**
     * 唤起高德地图导航
     */
    @JavascriptInterface
    public void gaodeNavi(Object msg) {
        String dname = JSON.parseObject(msg.toString()).getString("dname");//获取终点名称
        MapUtil.gaodeNavi(weakReference.get(), 0, 0, null, 0, 0, dname);
    }

    /**
     * 唤起腾讯地图导航
     */
    @JavascriptInterface
    public void tencentNavi(Object msg) {
        // Unlike the two methods above, this one also reads the destination latitude and
        // longitude, e.g. {"dlat": 30.4, "dlon": 114.9, "dname": "..."}.
        double dlat = JSON.parseObject(msg.toString()).getDouble("dlat");//获取终点纬度
        double dlon = JSON.parseObject(msg.toString()).getDouble("dlon");//获取终点经度
        String dname = JSON.parseObject(msg.toString()).getString("dname");//获取终点名称
        MapUtil.tencentNavi(weakReference.get(), 0, 0, null, dlat, dlon, dname);
    }


}
