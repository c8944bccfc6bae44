package com.ixnevex.fc.android.sdk.navi.network

import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.android.sdk.core.network.TResp
import com.ixnevex.fc.android.sdk.core.network.getOkHttpClient
import com.ixnevex.fc.android.sdk.navi.pojo.Configs
import com.ixnevex.fc.android.sdk.navi.pojo.PopPojo
import com.ixnevex.fc.android.sdk.navi.pojo.RepCheckUpdate
import com.ixnevex.fc.android.sdk.navi.pojo.SplashConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query
import retrofit2.http.Url

/** The platform server (Config.baseUrl, set from the app config before the first call). */
object Api {

    interface ApiService {
        /** The system settings (switches such as appPlaster, report_switch and the share settings). */
        @GET("api/Appconf/getAppConfigs")
        suspend fun getAppConfigs(): TResp<Configs?>

        /** The share sheet settings: a list of {key, value} (see ShareX.saveShareConfig). */
        @GET("api/Appconf/getShareConfig")
        suspend fun getShareConfig(): TResp<ArrayList<Any>?>

        @GET("api/Appconf/getSplashConfig")
        suspend fun getSplashConfig(): TResp<SplashConfig?>

        @GET("api/Appconf/checkUpdate")
        suspend fun checkUpdate(@Query("version") version: String, @Query("type") type: String): TResp<RepCheckUpdate>

        /** Code 501 means the member's sign-in is no longer valid. */
        @GET("api/Member/checkTokenInvalid")
        suspend fun checkTokenInvalid(@Query("member_code") memberCode: String): TResp<Any?>

        /** The home pop-ups, from the SaaS domain. */
        @GET
        suspend fun popList(@Url url: String, @HeaderMap headers: Map<String, String>): TResp<PopPojo?>
    }

    val service: ApiService by lazy {
        Retrofit.Builder()
            .client(getOkHttpClient().newBuilder().addInterceptor(TokenInterceptor()).build())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(Config.getInstance().baseUrl)
            .build()
            .create(ApiService::class.java)
    }
}
