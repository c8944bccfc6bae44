/*
 * Holds one process-wide instance that init must create before getInstance is used, and caches the
 * app config fetched through ServerConfig. The config is stored only when a fetch succeeds, and
 * every upload getter reads it through one lookup, so they all return null until then. Config
 * callbacks arrive on the main thread after a fetch, or straight on the caller's thread when the
 * config is already held.
 */
package com.pelnelix.ventures.devkit;

import android.content.Context;
import android.os.Build;

import com.pelnelix.ventures.devkit.pojo.AppConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The devkit's process-wide state: the application context, the user agent and the app config
 * once fetched (its upload settings are read from it).
 */
public class TmDevkit {

    public interface OnAppConfigListener {
        void onAppConfig(AppConfig data);
    }

    private static TmDevkit instance;

    private final Context applicationContext;
    private AppConfig appConfig;

    /**
     * Keeping the application context rather than the one passed means an Activity given to init
     * is not held for the life of the process.
     */
    private TmDevkit(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Only the first call creates the instance; later calls, even with another context, are
     * ignored.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new TmDevkit(context);
        }
    }

    public static boolean isInit() {
        return instance != null;
    }

    public static TmDevkit getInstance() {
        if (instance == null) {
            throw new IllegalStateException("TmDevkit.init(context) was not called");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getUserAgent() {
        return "TmDevkit/" + applicationContext.getPackageName() + " (Android " + Build.VERSION.RELEASE + ")";
    }

    public boolean isGetConfigSucceed() {
        return appConfig != null;
    }

    /** Fetches the app config (once it succeeded, later calls answer from memory) on the main thread; null on failure. */
    public void getAppConfig(OnAppConfigListener listener) {
        if (appConfig != null) {
            listener.onAppConfig(appConfig);
            return;
        }
        // A failure is not cached, so the next call fetches again; two calls made before the first
        // fetch finishes each start their own fetch.
        ServerConfig.getAppConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    appConfig = config;
                    listener.onAppConfig(config);
                }, throwable -> {
                    throwable.printStackTrace();
                    listener.onAppConfig(null);
                });
    }

    private String upload(String key) {
        // Null when no config is held, when it has no upload map, or when the key is absent from
        // that map.
        return appConfig != null && appConfig.upload != null ? appConfig.upload.get(key) : null;
    }

    public String getOssEndpoint() {
        return upload("oss_endpoint");
    }

    public String getOssBucketName() {
        return upload("oss_bucket");
    }

    public String getOssStsServerUrl() {
        return upload("oss_sts_url");
    }

    public String getOosAccesskey() {
        return upload("oos_accesskey");
    }

    public String getOosBucket() {
        return upload("oos_bucket");
    }

    public String getOosEndPoint() {
        return upload("oos_endpoint");
    }

    public String getOosSecretAccesskey() {
        return upload("oos_secret_accesskey");
    }

    public String getObsAccesskey() {
        return upload("obs_accesskey");
    }

    public String getObsBucket() {
        return upload("obs_bucket");
    }

    public String getObsSecretAccesskey() {
        return upload("obs_secret_accesskey");
    }

    public String getObsEndPoint() {
        return upload("obs_endpoint");
    }
}
