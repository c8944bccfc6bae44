package com.pelnelix.ventures.tm_qing_news.network;

import com.ixnevex.community.network.SGsonConverterFactory;
import com.ixnevex.fc.android.sdk.core.config.Config;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Holds the one ApiService of the news part, on the app's base URL (Config). Answers go through the
 * app's converter, which turns a code 500 answer into a DataException (see NetDataUtil). The weather
 * host that the head bar names in full goes to the host of the app's saas_url setting when it is set
 * (discover's Api.toSaasHost).
 */
public class Api {
    public final ApiService service;

    private Api() {
        service = create(ApiService.class);
    }

    /** A Retrofit service on the app's base URL, its answers through the app's converter. */
    public static <S> S create(Class<S> service) {
        return new Retrofit.Builder()
                .baseUrl(Config.getInstance().getBaseUrl())
                .client(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(com.pelnelix.ventures.tm_discover.network.Api.toSaasHost(chain.request()))).build())
                .addConverterFactory(SGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    private static class SingletonHolder {
        private static final Api INSTANCE = new Api();
    }

    public static Api getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
