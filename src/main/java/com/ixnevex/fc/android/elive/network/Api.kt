/*
 * Hands out one cached Retrofit ApiService for Config's base url and rebuilds it whenever that url
 * changes. Gson answers are checked by SGsonConverterFactory, and results come back as Rx
 * Observables.
 */
package com.ixnevex.fc.android.elive.network

import com.ixnevex.fc.android.elive.pojo.AppConfig
import com.ixnevex.fc.android.elive.pojo.TResp
import com.ixnevex.fc.android.sdk.core.config.Config
import com.pelnelix.ventures.devkit.network.TmOkClient
import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/** The site's own service (Config.baseUrl) as the live module uses it: the app config with the live service's domain and key. */
object Api {

    private var baseUrl: String? = null
    private var mService: ApiService? = null

    val service: ApiService
        get() {
            // Retrofit rejects a base url without a trailing slash, so one is added. "…/api" and
            // "…/api/" then share the same cached service.
            val url = Config.getInstance().baseUrl.let { if (it.endsWith("/")) it else "$it/" }
            // The url is read on every access, so a changed Config url yields a new service on the
            // next call.
            if (mService == null || url != baseUrl) {
                baseUrl = url
                mService = Retrofit.Builder().client(TmOkClient.getInstance().internalEngine())
                    .addConverterFactory(SGsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(url)
                    .build()
                    .create(ApiService::class.java)
            }
            return mService!!
        }

    interface ApiService {
        /**
         * A relative path, joined onto the base url, which ends in a slash.
         */
        @GET("api/Appconf/getAppConfig")
        fun getAppConfig(@Query("type") type: Int): Observable<TResp<AppConfig>>
    }
}
