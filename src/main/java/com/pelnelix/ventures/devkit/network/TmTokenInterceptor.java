/*
 * Adds the current user's token as a "token" header, read from UserManager at the time of each
 * request.
 */
package com.pelnelix.ventures.devkit.network;

import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the signed-in member's token (header "token") with each request that has none.
 */
public class TmTokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        User user = UserManager.getInstance().getUser();
        // A token header the caller already set is kept; nothing is added without a user or a
        // token.
        if (user != null && user.getToken() != null && request.header("token") == null) {
            request = request.newBuilder().header("token", user.getToken()).build();
        }
        return chain.proceed(request);
    }
}
