package com.ixnevex.smf.platform.internal

import com.ixnevex.smf.platform.base.SMFBase
import com.ixnevex.smf.platform.network.okHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The platform's HTTP calls, on SMFBase.config.hostUrl.
 */
object Api {

    interface Service {
        @GET
        suspend fun enableWay(@Url url: String): ResponseBody
    }

    val service: Service by lazy {
        Retrofit.Builder().baseUrl(SMFBase.config.hostUrl).client(okHttpClient).build()
            .create(Service::class.java)
    }
}
