/*
 * Collects platform, device, screen, locale, network and app version details into one flat JSON
 * object for the page's getSystemInfo call. The values come from Build constants, the context's
 * display metrics and the utilcode helpers.
 */
package com.dalvavik.ezhou.h5.jsapi.utils.device;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;

import java.util.Locale;

public class SystemInfoAPI {

    /**
     * 获取系统信息
     */
    public static JSONObject getSystemInfo(Context context) {
        JSONObject object = new JSONObject();
        object.put("platform", "Android");//平台
        object.put("system", Build.VERSION.RELEASE);//系统版本
        object.put("manufacturer", Build.MANUFACTURER);//厂商
        object.put("brand", Build.BRAND);//品牌
        object.put("model", Build.MODEL);//机型
        // Requires a non-null context, because the pixel sizes are read from its resources.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels; // 屏幕宽（像素）
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels; // 屏幕高（像素）
        object.put("screenWidth", screenWidth);//屏幕宽（像素）
        object.put("screenHeight", screenHeight);//屏幕高（像素）
        // Only the language code, such as "zh" or "en", is included, without a country part.
        object.put("language", Locale.getDefault().getLanguage());//语言
        object.put("netWorkConnected", NetworkUtils.isConnected());//网络是否可用
        object.put("netWorkType", NetworkUtils.getNetworkType());//网络类型
        object.put("appVer", AppUtils.getAppVersionName());//版本
        object.put("appCode", AppUtils.getAppVersionCode());//版本号
        object.put("isPhone", PhoneUtils.isPhone());//是否是手机
        object.put("androidId", DeviceUtils.getAndroidID());//androidId
        return object;
    }
}
