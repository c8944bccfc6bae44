/*
 * Supplies one shared OkHttpClient, built on first access under a lock, that skips any proxy and,
 * in debug mode, logs full bodies.
 */
package com.ixnevex.smf.platform.network

import com.ixnevex.smf.platform.base.SMFBase
import java.net.Proxy
import kotlin.LazyThreadSafetyMode
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Okhttp的配置类
 * @property debugLogger Logger?
 * @property okHttpClient OkHttpClient
 */
var debugLogger: HttpLoggingInterceptor.Logger? = null

val okHttpClient: OkHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    OkHttpClient.Builder().build()
    return@lazy OkHttpClient.Builder().buildWrap()
}

fun OkHttpClient.Builder.buildWrap(): OkHttpClient {
    proxy(Proxy.NO_PROXY)
    // SMFBase.init must run before the first okHttpClient access, and debugLogger must be set by
    // then, since the client is built only once.
    if (SMFBase.config.debug) {
        val logger = if (debugLogger != null) HttpLoggingInterceptor(debugLogger!!) else HttpLoggingInterceptor()
        logger.level = HttpLoggingInterceptor.Level.BODY
        addInterceptor(logger)
    }
    return build()
}
