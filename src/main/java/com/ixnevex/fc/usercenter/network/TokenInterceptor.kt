/*
 * OkHttp interceptor that adds the signed-in user's token as a "token" header to each outgoing
 * request.
 */
package com.ixnevex.fc.usercenter.network

import com.ixnevex.fc.android.sdk.core.user.User
import com.ixnevex.fc.android.sdk.core.user.UserManager

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val user: User? = UserManager.getInstance().user
        val token = user?.token
        // With no user, or with a null or empty token, the request goes out unchanged.
        if (token.isNullOrEmpty()) {
            return chain.proceed(chain.request())
        }
        val request: Request = chain.request()
        val builder = request.newBuilder()
        // addHeader keeps any existing token header rather than replacing it.
        builder.addHeader("token", token)
        return chain.proceed(builder.build())
    }

}
