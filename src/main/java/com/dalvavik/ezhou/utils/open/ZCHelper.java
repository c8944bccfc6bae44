/*
 * A process-wide singleton that keeps the Application and Config passed to init and answers the
 * config values through getters. Before init, getApplication returns null and each config getter
 * returns null from the empty default Config.
 */
package com.dalvavik.ezhou.utils.open;

import android.app.Application;

/**
 * Holds the Application and the Config given at start (DalvaVikUtil.init) for the rest of the shell.
 */
public class ZCHelper {
    private static final ZCHelper instance = new ZCHelper();
    private Application application;
    /**
     * The empty default keeps the getters from throwing before init; they return null instead.
     */
    private Config config = new Config.Builder().build();

    private ZCHelper() {
    }

    public static ZCHelper getInstance() {
        return instance;
    }

    /**
     * A second init replaces both values; a null config makes every config getter throw
     * NullPointerException.
     */
    public void init(Application application, Config config) {
        this.application = application;
        this.config = config;
    }

    public Application getApplication() {
        return application;
    }

    public String getServerAddr() {
        return config.getServerAddr();
    }

    public String getServerAddrUrl() {
        return config.getServerAddrUrl();
    }

    public String getWxAppId() {
        return config.getWxAppId();
    }

    public String getWxUserName() {
        return config.getWxUserName();
    }
}
