/*
 * Builds a single Retrofit instance on the shared OkHttp client and hands out API implementations
 * from it. The holder class defers construction until the first getInstance call, and class
 * initialisation runs it at most once.
 */
package com.ixnevex.community.network;

import com.ixnevex.community.config.ServerConfig;
import com.pelnelix.ventures.devkit.network.TmOkClient;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络连接类
 */

public class NetManager {


    private Retrofit mRetrofit;

    private NetManager() {
        OkHttpClient okttpClient = TmOkClient.getInstance().internalEngine();
        // VERSION_URL is read once here. If that URL has a path, Retrofit requires it to end with
        // '/', or build throws.
        mRetrofit = new Retrofit.Builder()
                                  .client(okttpClient)
                                .addConverterFactory(SGsonConverterFactory.create())
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .baseUrl(ServerConfig.VERSION_URL)
                                .build();

    }

    private static class SingletonHolder{
        private final static NetManager INSTANCE = new NetManager();
    }
    public static NetManager getInstance(){
        return NetManager.SingletonHolder.INSTANCE;
    }

    /**
     * Each call returns a new proxy, but every proxy shares this one Retrofit and its client.
     */
    public <T> T createApi(Class<T> clazz){
        return mRetrofit.create(clazz);
    }
}
