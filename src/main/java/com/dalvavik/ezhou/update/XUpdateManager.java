/*
 * Configures XUpdate once, with the XHttp-backed HTTP service, in init. update then builds a check
 * for one activity against a fixed URL that carries the installed version code, using the custom
 * parser and prompter. init must run before update.
 */
package com.dalvavik.ezhou.update;

import android.app.Activity;
import android.app.Application;

import com.blankj.utilcode.util.AppUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

public class XUpdateManager {

    public static void init(Application application) {
        XHttpSDK.init(application);
        XHttpSDK.debug("XHttp");
        // Timeout in milliseconds, 20 seconds.
        XHttp.getInstance().setTimeout(20 * 1000);

        XUpdate.get()
                .debug(true)
                .isWifiOnly(false)                                                 //不限于wifi下检查版本更新
                .isGet(true)                                                   //默认设置使用get请求检查版本
                .isAutoMode(false)                                              //默认设置非自动模式，可根据具体使用配置
                .setOnUpdateFailureListener(new OnUpdateFailureListener() {     //设置版本更新出错的监听
                    @Override
                    public void onFailure(UpdateError error) {
                        // Update failures are only printed; nothing is shown to the user here.
                        error.printStackTrace();
                        int errorCode = error.getCode();
                    }
                })
                .supportSilentInstall(false)                                    //设置是否支持静默安装
                .setIUpdateHttpService(new XHttpUpdateHttpService("https://app.example/"))           //实现网络请求功能
                .init(application);
    }

    public static void update(Activity activity){

        // The installed version code is sent to the server, and CustomUpdateParser compares it
        // again against the returned code.
        final String url = "https://update.example/mobility-server/app/check/queryVersion?type=owner_android&version=" + AppUtils.getAppVersionCode();

        XUpdate.newBuild(activity)
                .updateUrl(url)
                .supportBackgroundUpdate(true)                                      //是否支持后台更新
                .updateParser(new CustomUpdateParser())
                .updatePrompter(new CustomUpdatePrompter())
                .update();
    }

}
