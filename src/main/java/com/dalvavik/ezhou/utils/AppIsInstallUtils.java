/*
 * Checks whether two apps are installed, one by resolving an activity for a fixed URI and the
 * other by looking up a fixed package name through AppUtils.
 */
package com.dalvavik.ezhou.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.AppUtils;

public class AppIsInstallUtils {


    //判断支付宝是否安装
    public static boolean aliPayIsInstalled(){
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no installed activity handles this URI, so a non-null
        // component means a handler exists.
        ComponentName componentName = intent.resolveActivity(com.blankj.utilcode.util.Utils.getApp().getPackageManager());
        return componentName != null;
    }

    //判断微信是否安装
    public static boolean wechatIsInstalled(){
        return AppUtils.isAppInstalled("com.tencent.mm");

    }
}
