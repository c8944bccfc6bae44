package com.pelnelix.ventures.tm_discover.network;

import android.text.TextUtils;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.pelnelix.ventures.tm_discover.config.ServerConfig;

import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The discover part's Retrofit client: ApiService on the app's base URL (ServerConfig.VERSION_URL).
 * The weather and statistics hosts that the fragments name in full go to the host of the app's
 * saas_url setting (Config.getSaasUrl()) when it is set.
 */
public class Api {
    private static final List<String> SAAS_HOSTS = Arrays.asList("weather.example", "saas.example", "analytics.example");
    private static Api instance;

    public final ApiService service;

    private Api() {
        String baseUrl = ServerConfig.VERSION_URL;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(toSaasHost(chain.request())))
                .build();
        service = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    /** The request, sent to the saas_url host when it names one of the hosts the app names in full (the news Api's too). */
    public static Request toSaasHost(Request request) {
        String saasUrl = Config.getInstance().getSaasUrl();
        HttpUrl saas = TextUtils.isEmpty(saasUrl) ? null : HttpUrl.parse(saasUrl);
        if (saas == null || !SAAS_HOSTS.contains(request.url().host())) {
            return request;
        }
        HttpUrl url = request.url().newBuilder().scheme(saas.scheme()).host(saas.host()).port(saas.port()).build();
        return request.newBuilder().url(url).build();
    }
}
