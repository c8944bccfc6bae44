/*
 * Supplies a Retrofit service for the shop backend's goods-detail and add-to-cart endpoints,
 * taking its OkHttp client from TmOkClient's internalEngine instead of configuring one. initialize
 * only records shopUrl. The service itself is created lazily on first access of service, choosing
 * the configured storeBackUrl when it is non-empty and shopUrl otherwise.
 */
package com.ixnevex.fc.android.elive.network

import com.ixnevex.fc.android.elive.pojo.AddCart
import com.ixnevex.fc.android.elive.pojo.GoodsDetail
import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.android.sdk.core.network.TResp
import com.pelnelix.ventures.devkit.network.TmOkClient
import io.reactivex.Observable
import kotlin.jvm.JvmStatic
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

object ShopApi {

    var shopUrl: String = ""
        private set

    /**
     * 初始化商城模块
     * @param shopUrl 商城接口域名
     */
    @JvmStatic
    fun initialize(shopUrl: String) {
        this.shopUrl = shopUrl
    }

    /**
     * Kotlin's default lazy is synchronized and runs once, so initialize must come before the
     * first service access; a later shopUrl change does not rebuild the service.
     */
    private val mService: ApiService by lazy {
        // 有集成服就用；否则取参数shopUrl
        val urlNew = if (Config.getInstance().storeBackUrl.isEmpty()) shopUrl else Config.getInstance().storeBackUrl
        // 走内部能力
        val httpClient = TmOkClient.getInstance().internalEngine()
        Retrofit.Builder().client(httpClient)
            .addConverterFactory(SGsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(urlNew)
            .build()
            .create(ApiService::class.java)
    }

    val service get() = mService

    interface ApiService {
        @GET("addons/shopro/goods/detail")
        fun getGoodsDetail(@Query("id") id: String): Observable<TResp<GoodsDetail>>

        @POST("addons/shopro/cart/add")
        fun addGoodsCart(@Body addCart: AddCart): Observable<TResp<Any>>
    }
}
