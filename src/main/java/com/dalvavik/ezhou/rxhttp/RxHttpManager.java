/*
 * Configures RxHttp with an OkHttpClient that has 60-second connect, read and write timeouts and a
 * TokenInterceptor. Debug mode follows the app's debug flag. A param hook stamps each assembled
 * request with version, device, content-type and Authorization headers.
 */
package com.dalvavik.ezhou.rxhttp;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.dalvavik.ezhou.rxhttp.interceptor.TokenInterceptor;
import com.dalvavik.ezhou.utils.UserUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.callback.Function;
import rxhttp.wrapper.param.Param;

public class RxHttpManager {

    public static void init() {
        File cacheDir = new File(Utils.getApp().getCacheDir(), "RxHttpCache");
        RxHttpPlugins.init(getOkHttpClient())
                .setDebug(AppUtils.isAppDebug())
                .setOnParamAssembly(new Function<Param<?>, Param<?>>() {
                    @Override
                    public Param<?> apply(Param<?> p) throws Exception {
                        return p.addHeader("AppVersionCode", String.valueOf(AppUtils.getAppVersionCode()))
                                .addHeader("AppVersionName", AppUtils.getAppVersionName())
                                .addHeader("deviceType", "android")
                                .addHeader("Content-Type", "application/json")
                                .addHeader("Authorization", UserUtils.getAuthToken());
                    }
                });
    }


    /**
     * Builds a new client on each call, and init is its only caller here.
     */
    private static OkHttpClient getOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor())
                .build();
    }
}
