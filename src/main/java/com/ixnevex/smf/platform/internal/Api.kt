/*
 * Declares one suspend GET whose address the caller passes whole and which returns the raw body.
 */
package com.ixnevex.smf.platform.internal

import com.ixnevex.smf.platform.base.SMFBase
import com.ixnevex.smf.platform.network.okHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url

/** The platform service's calls; callers give the full address under SMFBase.config.hostUrl. */
interface Api {
    @GET
    suspend fun enableWay(@Url url: String): ResponseBody

    companion object {
        val service: Api by lazy {
            // Built on first use. The host is given exactly one trailing slash, because Retrofit
            // requires the base URL to end in one.
            Retrofit.Builder().baseUrl(SMFBase.config.hostUrl.trimEnd('/') + "/").client(okHttpClient).build().create(Api::class.java)
        }
    }
}
