/*
 * Holds a single Retrofit service for two endpoints. One is a GET that takes a type query, and the
 * other is a form POST that sends file_name and decodes the JSON reply into AppConfigPojo with
 * Gson.
 */
package com.ixnevex.fc.android.sdk.navi.network

import com.ixnevex.fc.android.sdk.core.network.getOkHttpClient
import com.ixnevex.fc.android.sdk.navi.pojo.AppConfigPojo

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

object InitApi {

    interface ApiService {

        @GET("api/Downloads/plus")
        suspend fun downloadPlus(@Query("type") type: String): Any


        @FormUrlEncoded
        @POST("api/Appconf/getConfig")
        suspend fun getConfig(@Field("file_name") fileName: String): AppConfigPojo

    }

    /**
     * Reading this before initService has run throws UninitializedPropertyAccessException.
     */
    lateinit var service: ApiService

    fun initService(url: String) {
        // Only the first call builds the service. Later calls, even with another URL, keep the
        // first base URL.
        if (!this::service.isInitialized) {
            service = Retrofit.Builder()
                    .client(getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(url)
                    .build()
                    .create(ApiService::class.java)
        }

    }

}
