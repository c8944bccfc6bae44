package com.ixnevex.fc.android.sdk.core.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * What is made for a base URL that may change (a site's or the SaaS URL): made on first use, and
 * again when the URL has changed.
 */
public final class ServiceHolder<T> {

    public interface Maker<T> {
        T make(String baseUrl);
    }

    private final Maker<T> maker;
    private T made;
    private String baseUrl;

    public ServiceHolder(Maker<T> maker) {
        this.maker = maker;
    }

    /** What is made for url, with "/" added where it has none. */
    public synchronized T get(String url) {
        String baseUrl = url.endsWith("/") ? url : url + "/";
        if (made == null || !baseUrl.equals(this.baseUrl)) {
            this.baseUrl = baseUrl;
            made = maker.make(baseUrl);
        }
        return made;
    }

    /** A Retrofit service (Gson, RxJava 2) on baseUrl. */
    public static <S> S create(String baseUrl, Class<S> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
