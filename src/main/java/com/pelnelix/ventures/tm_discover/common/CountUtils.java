/*
 * Sends one usage record to a fixed analytics endpoint. The record holds the app name, the package
 * name, the ServerConfig.VERSION_URL value, a fixed category label and today's date, each
 * encrypted with AESUtils.encrypt2HexStr under one fixed key. The request runs on the RxJava io
 * scheduler; success only logs and failure only prints the stack trace.
 */
package com.pelnelix.ventures.tm_discover.common;

import android.content.Context;

import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tm_discover.common.aes.AESUtils;
import com.pelnelix.ventures.tm_discover.config.ServerConfig;
import com.pelnelix.ventures.tm_discover.network.Api;

import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CountUtils {

    public static void upload(Context context){
        //AES加密
        String key = "YOUR_AES_KEY_16B";
        String appName = AppInfoUtils.getAppName(context);
        String appPackageName = context.getPackageName();
        String appVersion = ServerConfig.VERSION_URL;
        String className = "服务";
        // The pattern is all numeric and uses a fixed locale rather than the device default, so
        // the text does not follow the user's language setting.
        String  date= new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(new Date(System.currentTimeMillis()));
        String encryption_app = AESUtils.encrypt2HexStr(key, appName);
        String encryption_appPackageName = AESUtils.encrypt2HexStr(key, appPackageName);
        String encryption_appVersion = AESUtils.encrypt2HexStr(key, appVersion);
        String encryption_className = AESUtils.encrypt2HexStr(key, className);
        String encryption_date = AESUtils.encrypt2HexStr(key, date);

        // Both subscribeOn and observeOn use io, so the log call also runs off the main thread.
        // The returned Disposable is not kept, so the request cannot be cancelled.
        Api.getInstance().service.tongji("http://analytics.example:8085/system/Login/Loginn",encryption_app,encryption_appPackageName,encryption_appVersion,encryption_className,encryption_date)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(responseBodyResponse -> LogUtils.d("TAG","请求成功"),
                        throwable -> throwable.printStackTrace());
    }
}
