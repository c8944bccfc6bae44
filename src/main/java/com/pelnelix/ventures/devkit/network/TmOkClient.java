package com.pelnelix.ventures.devkit.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The shared HTTP client of the in-house modules.
 */
public class TmOkClient {

    /** The SaaS domain from the app config (MatrixFragment / MediaFragment set it). */
    public static String SAAS_V2 = "";

    private static boolean debug;
    private static TmOkClient instance;

    private final OkHttpClient engine;

    private TmOkClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        if (debug) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            builder.addInterceptor(logging);
        }
        engine = builder.build();
    }

    public static synchronized TmOkClient getInstance() {
        if (instance == null) {
            instance = new TmOkClient();
        }
        return instance;
    }

    /** Logs requests when set before the client is first used. */
    public static void debugEnable(boolean enable) {
        debug = enable;
    }

    public OkHttpClient internalEngine() {
        return engine;
    }
}
