/*
 * Holds a single Retrofit service for the live-streaming backend, built once by initialize from a
 * base domain and an access key. Every request made through service first passes through
 * SaasTokenInterceptor, which stamps token, access_key and domain headers. It then passes through
 * TmEncryptInterceptor, and through a body-level logger when debugging was enabled beforehand.
 * Callers must call initialize before reading service. The ApiService methods return RxJava
 * Observables whose bodies are parsed by SGsonConverterFactory.
 */
package com.ixnevex.fc.android.elive.network

import android.text.TextUtils
import com.ixnevex.fc.android.elive.pojo.ActiveResp
import com.ixnevex.fc.android.elive.pojo.Comment
import com.ixnevex.fc.android.elive.pojo.CommentRes
import com.ixnevex.fc.android.elive.pojo.Gift
import com.ixnevex.fc.android.elive.pojo.LineUserWrap
import com.ixnevex.fc.android.elive.pojo.LiveGoods
import com.ixnevex.fc.android.elive.pojo.LiveInfoConfig
import com.ixnevex.fc.android.elive.pojo.LiveRoom
import com.ixnevex.fc.android.elive.pojo.LiveStatus
import com.ixnevex.fc.android.elive.pojo.Page
import com.ixnevex.fc.android.elive.pojo.Page2
import com.ixnevex.fc.android.elive.pojo.RespHeartId
import com.ixnevex.fc.android.elive.pojo.RoomDetails
import com.ixnevex.fc.android.elive.pojo.SendGift
import com.ixnevex.fc.android.elive.pojo.SimpleLiveRoom
import com.ixnevex.fc.android.elive.pojo.TResp
import com.ixnevex.fc.android.elive.pojo.TxtImgLive
import com.ixnevex.fc.android.elive.pojo.UserInfo
import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.android.sdk.core.ssl.SSLHelper
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.pelnelix.ventures.devkit.TmDevkit
import com.pelnelix.ventures.devkit.network.TmEncryptInterceptor
import com.pelnelix.ventures.devkit.network.TmHostNameVerifier
import io.reactivex.Observable
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

object SaasApi {
    /**
     * Read only inside initialize, so it must be set before that call for the body logger to be
     * added.
     */
    @JvmField
    var sDebugEnable = false
    /**
     * Set only by initialize; reading service before then throws
     * UninitializedPropertyAccessException, and isInitialize tests this field.
     */
    private lateinit var mService: ApiService

    private var saasDomain: String = ""
    private var accessKey: String = ""

    /**
     * 初始化直播模块
     * @param domain 直播接口域名
     * @param accessKey 直播验证密钥
     */
    @JvmStatic
    fun initialize(domain: String, accessKey: String) {
        // Any later call is ignored, even with a different domain or key, so the first values stay
        // for the life of the process.
        if (isInitialize()) {
            return
        }
        this.saasDomain = domain
        this.accessKey = accessKey

        val builder = OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
        // The custom socket factory and hostname verifier are installed only when SSLHelper asks
        // for SSL and yields a factory; otherwise OkHttp keeps its default TLS setup.
        if (SSLHelper.needSSL) {
            val context = TmDevkit.getInstance().applicationContext
            val sslSocketFactory = SSLHelper.getSSLSocketFactory(context)
            if (sslSocketFactory != null) {
                // OkHttp deprecates this single-argument overload at error level, so the
                // suppression is what lets it compile.
                @Suppress("DEPRECATION_ERROR") builder.sslSocketFactory(sslSocketFactory)
                builder.hostnameVerifier(TmHostNameVerifier())
            }
        }
        // OkHttp runs application interceptors in the order added, so the auth headers are
        // attached before the encryption interceptor sees the request. The logger, added last,
        // sees what the two before it produced.
        builder.addInterceptor(SaasTokenInterceptor())
        builder.addInterceptor(TmEncryptInterceptor())
        if (sDebugEnable) {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(interceptor)
        }
        val httpClient = builder.build()
        // Retrofit resolves the relative endpoint paths below against domain, so a domain with a
        // path part must end in a slash, or baseUrl throws IllegalArgumentException.
        val mRetrofit = Retrofit.Builder()
            .client(httpClient)
            .addConverterFactory(SGsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(domain)
            .build()

        mService = mRetrofit.create(ApiService::class.java)
    }

    fun getAccessKey(): String {
        return accessKey
    }

    fun isInitialize(): Boolean {
        // True once initialize has created the service, which is also what makes repeat initialize
        // calls return early.
        return ::mService.isInitialized
    }

    /**
     * The token is read from UserManager for every request, so a logout or a change of account
     * takes effect on the next request.
     */
    private class SaasTokenInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request: Request = chain.request()
            var token: String? = null
            // Failures while reading the current user are only printed; the request still goes out
            // with an empty token.
            try {
                TmDevkit.getInstance().applicationContext
                val user = UserManager.getInstance().user
                token = user?.token
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val builder = request.newBuilder()
            // A null or empty token is sent as an empty header rather than leaving the header out,
            // so the header is present on each request.
            builder.addHeader("token", if (TextUtils.isEmpty(token)) "" else token!!)
            builder.addHeader("access_key", accessKey)
            // The domain header carries the SDK config's base URL, not the saasDomain this client
            // was built with.
            builder.addHeader("domain", Config.getInstance().baseUrl)
            request = builder.build()
            return chain.proceed(request)
        }

    }

    /**
     * Delegates straight to mService, so it throws until initialize has run.
     */
    val service: ApiService
        get() = mService

    /**
     * Return types wrap bodies in the pojo TResp envelope, except onlineHeart, whose
     * Observable<Any> takes the raw parsed body.
     */
    interface ApiService {


        @GET("live/api/index/liveList")
        fun queryRecommendList(
            @Query("ids") ids: String?,
            @Query("page") page: Int,
            @Query("limit") limit: Int
        ): Observable<TResp<Page<LiveRoom>>>

        @GET("live/api/index/slideList")
        fun querySlideList(
            @Query("plate_id") plateId: Long?,
            @Query("platelive_id") plateLiveId: Long?,
            @Query("page") page: Int,
            @Query("limit") limit: Int
        ): Observable<TResp<Page2<SimpleLiveRoom>>>

        @GET("live/api/index/{id}")
        fun getRoomDetails(@Path("id") id: Long?): Observable<TResp<RoomDetails>>

        @GET("live/api/index/liveGoods")
        fun getLiveGoods(
            @Query("live_id") liveId: Long?,
            @Query("page") page: Int,
            @Query("limit") limit: Int
        ): Observable<TResp<Page<LiveGoods>>>

        @GET("live/api/userlive/getQnRoomToken")
        fun getQnRoomToken(@Query("id") liveId: Long?): Observable<TResp<String>>

        @GET("live/api/index/comment")
        fun getComment(
            @Query("live_id") liveId: Long?,
            @Query("scroll_type") scrollType: String?,
            @Query("page") page: Int,
            @Query("limit") limit: Int
        ): Observable<TResp<Page<Comment>>>

        @FormUrlEncoded
        @POST("live/api/userlive/comment")
        fun addComment(
            @Field("id") liveId: Long?,
            @Field("content") content: String?
        ): Observable<TResp<CommentRes>>

        @GET("live/api/presents/list")
        fun getGiftList(): Observable<TResp<List<Gift>>>

        @GET("live/api/index/getLiveStatus")
        fun getLiveStatus(@Query("id") liveId: Long?): Observable<TResp<LiveStatus>>


        /**
         * Unlike the form posts, addLike sends the caller's RequestBody as is, so the caller
         * chooses its content type and encoding.
         */
        @POST("live/api/UserLive/like")
        fun addLike(@Body body: RequestBody): Observable<TResp<Any>>

        @FormUrlEncoded
        @POST("live/api/presents/spend")
        fun sendGift(
            @Field("presents_id") presentsId: Long?,
            @Field("presents_num") presentsNum: Int?,
            @Field("live_id") id: Long?
        ): Observable<TResp<SendGift>>


        @GET("live/api/presents/liverInfo")
        fun getLiverInfo(@Query("matrixid") matrixId: Long?): Observable<TResp<UserInfo>>

        @GET("live/api/presents/getMyInfo")
        fun getMyInfo(): Observable<TResp<UserInfo>>

        /**
         * 举报
         */
        @FormUrlEncoded
        @POST("live/api/presents/report")
        fun report(@Field("user_id") userId: Long): Observable<TResp<Any>>

        @GET("live/api/index/getLineUser")
        fun getLineUser(
            @Query("live_id") liveId: Long?,
            @Query("limit") limit: Int,
            @Query("page") page: Int
        ): Observable<TResp<LineUserWrap>>

        /**
         * This path sits under operate/ rather than live/, but is still resolved against the same
         * domain with the same headers.
         */
        @GET("operate/api/share/save")
        fun forward(@Query("service_code") serviceCode: String?, @Query("id") id: Long): Observable<TResp<Any>>

        /**
         * 获取贡献值列表
         */
        @GET("live/api/presents/spendSort")
        fun getContributionList(
            @Query("live_id") liveId: Long,
            @Query("limit") limit: Int,
            @Query("page") page: Int
        ): Observable<TResp<Page2<UserInfo>>>

        @GET("live/api/presents/userInfo/{id}")
        fun getUserInfo(@Path("id") id: Long?): Observable<TResp<UserInfo>>

        /**
         * 送热心
         */
        @FormUrlEncoded
        @POST("live/api/index/hearts")
        fun onlineHeart(
            @Field("live_id") liveId: Long?,
            @Field("request_id") requestId: String?,
            @Field("uuid") uuid: String?,
            @Field("send_gxd") gxd: Int
        ): Observable<Any>

        @FormUrlEncoded
        @POST("live/api/index/addClick/{id}")
        fun getRequestId(@Field("uuid") uuid: String?, @Path("id") id: Long?): Observable<TResp<RespHeartId>>


        @GET("live/api/index/imgtxt")
        fun getImgTxtList(@Query("id") liveId: Long, @Query("page") page: Int, @Query("limit") size: Int): Observable<TResp<Page<TxtImgLive>>>


        @GET("live/api/index/getLiveAction2")
        fun getLiveAction2(@Query("id") id: Long): Observable<TResp<List<ActiveResp>>>

        /**
         * Served from member/api rather than live/api, on the same domain and with the same
         * interceptors.
         */
        @GET("member/api/presents/config")
        fun getLiveConfig(): Observable<TResp<LiveInfoConfig>>

        /**
         * 关注
         */
        @FormUrlEncoded
        @POST("live/api/presents/follow")
        fun follow(@Field("matrixid") matrixId: Long, @Field("status") status: Int): Observable<TResp<Any>>


    }
}
