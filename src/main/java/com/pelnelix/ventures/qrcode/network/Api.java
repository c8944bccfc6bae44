package com.pelnelix.ventures.qrcode.network;

import com.ixnevex.fc.android.sdk.core.config.Config;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Holds the one ApiService of the scan page, on the app's base URL (Config). */
public class Api {
    public final ApiService service;

    private Api() {
        service = new Retrofit.Builder()
                .baseUrl(Config.getInstance().getBaseUrl())
                .client(new OkHttpClient.Builder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    private static class SingletonHolder {
        private static final Api INSTANCE = new Api();
    }

    public static Api getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
