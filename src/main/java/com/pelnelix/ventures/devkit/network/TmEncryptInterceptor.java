package com.pelnelix.ventures.devkit.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The encryption step of the site's requests. How the site encrypts is not known here (and the
 * server stand-in speaks plain JSON), so requests and answers pass unchanged.
 */
public class TmEncryptInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
