/*
 * Keeps one process-wide AppConfig.Config in memory and mirrors it as JSON in the
 * shared-preferences file matrix_news_config under the key config. saveConfig updates the memory
 * copy at once and writes to disk on an io thread, while getConfig reads from disk only while the
 * memory copy is still null.
 */
package com.ixnevex.community.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.pelnelix.ventures.devkit.pojo.AppConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import me.bravanex.android.devkit.utils.SPEditor;

public class AppConfiger {

    private static final String SP_NAME = "matrix_news_config";
    private static final String CONFIG = "config";
    private AppConfig.Config mConfig;

    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * lazily.
     */
    private static class SingletonHolder {
        private static final AppConfiger INSTANCE = new AppConfiger();
    }

    private AppConfiger() {}

    public static AppConfiger getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void saveConfig(final Context context, AppConfig.Config config) {
        // Set before the asynchronous write, so a getConfig call right after this returns the new
        // value even if the disk write has not run yet.
        mConfig = config;
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            String json = new Gson().toJson(config);
            new SPEditor(context, SP_NAME).beginTransaction().put(CONFIG, json).apply();
            emitter.onNext(true);
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(s -> Log.d("info", "save complete "));

    }

    /**
     * 返回配置信息
     */
    public AppConfig.Config getConfig(Context context) {
        if (mConfig == null) {
            SPEditor spEditor = new SPEditor(context, SP_NAME);
            String string = spEditor.getString(CONFIG);
            Gson gson = new Gson();
            mConfig = gson.fromJson(string, AppConfig.Config.class);
        }
        return mConfig;
    }
}
