package com.pelbelio.news.mobile.live_xm.video.utils;

import com.pelnelix.ventures.devkit.pojo.AppConfig;

/** The app config of the video module, read (onSuccess) or not (onFailder). */
public interface ConfigCallBack {
    void onSuccess(AppConfig.Config config);

    void onFailder();
}
