package org.quavetor.lib.network.response

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Keeps the server's clock: the difference between the Date header of the last response and this device's time.
 */
class ServerTimeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        response.headers.getDate("Date")?.let { offset = it.time - System.currentTimeMillis() }
        return response
    }

    companion object {
        /** Server time minus device time, in milliseconds. */
        @Volatile
        var offset = 0L
    }
}
