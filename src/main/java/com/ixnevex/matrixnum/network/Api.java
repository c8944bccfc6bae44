/*
 * Builds the module's one Retrofit ApiService on first use. The holder class creates the Api when
 * getInstance is first called. It uses the shared OkHttp engine, Gson parsing, RxJava2 observables
 * and the configured base URL.
 */
package com.ixnevex.matrixnum.network;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.pelnelix.ventures.devkit.network.TmOkClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one ApiService of the media module, on the app's base URL; callers use
 * Api.getInstance().service.
 */
public class Api {

    public final ApiService service;

    /**
     * The base URL is read once here, so the service keeps whatever Config gave at first use.
     */
    private Api() {
        service = new Retrofit.Builder()
                .client(TmOkClient.getInstance().internalEngine())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(Config.getInstance().getBaseUrl())
                .build()
                .create(ApiService.class);
    }

    /**
     * The JVM loads this holder only when getInstance runs, which makes creation lazy and
     * once-only without locks.
     */
    private static class SingletonHolder {
        private static final Api INSTANCE = new Api();
    }

    public static Api getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
