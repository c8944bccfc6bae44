/*
 * Reads the current user's token on every request and adds it as a token header when it is
 * non-empty. With no user or an empty token, the request is sent unchanged.
 */
package com.ixnevex.fc.android.sdk.navi.network

import com.ixnevex.fc.android.sdk.core.user.UserManager

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val token = UserManager.getInstance().user?.token

        if (token.isNullOrEmpty()) return chain.proceed(chain.request())

        val newRequest: Request = chain.request()
                .newBuilder()
                .apply {
                    // addHeader appends, so a token header already on the request stays alongside
                    // this one.
                    addHeader("token", token)
                }
                .build()
        return chain.proceed(newRequest)

    }
}
