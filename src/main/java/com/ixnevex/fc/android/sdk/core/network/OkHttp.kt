/*
 * Builds one OkHttpClient lazily on the first getOkHttpClient call and returns that same instance
 * afterwards. It uses a 15-second connect timeout and 30-second read and write timeouts.
 */
package com.ixnevex.fc.android.sdk.core.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

private val client: OkHttpClient by lazy {
    OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()
}

/** The app's shared HTTP client. */
fun getOkHttpClient(): OkHttpClient = client
