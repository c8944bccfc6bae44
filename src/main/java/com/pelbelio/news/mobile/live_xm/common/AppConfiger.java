package com.pelbelio.news.mobile.live_xm.common;

import android.content.Context;

import com.google.gson.Gson;
import com.pelnelix.ventures.devkit.pojo.AppConfig;

/**
 * The video module's app config (live version, share logo, site header ...), kept in memory and
 * in the preferences file "live_xm_config".
 */
public class AppConfiger {

    private static final String SP_NAME = "live_xm_config";
    private static final String CONFIG = "config";
    private static final AppConfiger INSTANCE = new AppConfiger();
    private AppConfig.Config mConfig;

    public static AppConfiger getInstance() {
        return INSTANCE;
    }

    public void saveConfig(Context context, AppConfig.Config config) {
        mConfig = config;
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(CONFIG, new Gson().toJson(config)).apply();
    }

    public AppConfig.Config getConfig(Context context) {
        if (mConfig == null) {
            String json = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(CONFIG, null);
            mConfig = json == null ? null : new Gson().fromJson(json, AppConfig.Config.class);
        }
        return mConfig;
    }

    /** True when the site uses the live service v2 (liveVersion "V2"). */
    public boolean isSassV2(Context context) {
        AppConfig.Config config = getConfig(context);
        return config != null && "V2".equals(config.liveVersion);
    }
}
