/*
 * Declares the member service's endpoints as suspend Retrofit methods and builds one shared client
 * for them on first use of service. Requests go through the OkHttp client from getOkHttpClient
 * with TokenInterceptor and then EncryptInterceptor added, and Gson maps JSON to the entity
 * classes, mostly wrapped in TResp. Relative paths resolve against Config's base URL, while the
 * @Url methods take a full address plus caller-built headers and can reach other hosts.
 */
package com.ixnevex.fc.usercenter.network

import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.android.sdk.core.network.TResp
import com.ixnevex.fc.android.sdk.core.network.getOkHttpClient
import com.ixnevex.fc.usercenter.entity.Address
import com.ixnevex.fc.usercenter.entity.AddressData
import com.ixnevex.fc.usercenter.entity.CollectionData
import com.ixnevex.fc.usercenter.entity.Configs
import com.ixnevex.fc.usercenter.entity.HistoryData
import com.ixnevex.fc.usercenter.entity.KVParam
import com.ixnevex.fc.usercenter.entity.MenuResp
import com.ixnevex.fc.usercenter.entity.MsgItem
import com.ixnevex.fc.usercenter.entity.NoReadData
import com.ixnevex.fc.usercenter.entity.OtherBindPhone
import com.ixnevex.fc.usercenter.entity.PageData
import com.ixnevex.fc.usercenter.entity.PageData2
import com.ixnevex.fc.usercenter.entity.PointData
import com.ixnevex.fc.usercenter.entity.PointList
import com.ixnevex.fc.usercenter.entity.RepCheckUpdate
import com.ixnevex.fc.usercenter.entity.UserData
import com.ixnevex.fc.usercenter.entity.UserDynamicInfo
import com.ixnevex.fc.usercenter.entity.UserOtherInfo
import com.ixnevex.fc.usercenter.entity.WebData
import com.ixnevex.fc.usercenter.network.encrypt.EncryptInterceptor
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The user centre's member service on Config.baseUrl. Requests carry the signed-in user's token
 * (TokenInterceptor); a request with the header "Encrypt-Interceptor: true" goes out encrypted.
 */
object Api {

    /** The member's page layout: `page` holds the PageUI JSON as a string. */
    class MemberPage(var page: String? = null)

    /**
     * Each method suspends and must run in a coroutine; with a plain body type Retrofit throws on
     * non-2xx replies, so an HTTP failure arrives as an exception, not as a TResp.
     */
    interface ApiService {
        @POST("member/member/login")
        suspend fun login(@Body body: RequestBody): TResp<UserData>

        @POST("member/member/thirdLogin")
        suspend fun thirdLogin(@Body body: RequestBody): TResp<UserData>

        @POST("member/member/bindThird")
        suspend fun bindThird(@Body body: RequestBody): TResp<PointData>

        @GET("member/member/cancelBindInfo")
        suspend fun cancelBindInfo(@Query("type") type: Int): TResp<Any>

        @POST("member/member/updatePass")
        suspend fun updatePass(@Body body: RequestBody): TResp<Any>

        @POST("member/member/checkCode")
        suspend fun checkCode(@Body body: RequestBody): TResp<Any>

        @POST("member/member/bindMibile")
        suspend fun bindMibile(@Body body: RequestBody): TResp<Any>

        @POST("member/member/updateMember")
        suspend fun updateMember(@Body body: RequestBody): TResp<Any>

        @POST("member/member/getValidateCode")
        suspend fun getValidateCode(@Body body: RequestBody): TResp<Any>

        /**
         * Looks a member up by member_code, while getOtherMemberInfo and getPublishMenu take
         * member_id.
         */
        @GET("member/member/getMemberInfo")
        suspend fun getMemberInfo(@Query("member_code") memberCode: String): TResp<UserData.MemberInfo>

        @GET("member/member/getOtherMemberInfo")
        suspend fun getOtherMemberInfo(@Query("member_id") userId: String): TResp<UserOtherInfo>

        /**
         * Unlike the RequestBody endpoints, this posts OtherBindPhone through the Gson converter,
         * which leaves out null fields by default.
         */
        @POST("member/member/bingMobileAfterLogin")
        suspend fun bingMobileAfterLogin(@Body body: OtherBindPhone): TResp<Any>

        @POST("member/member/cancleMember")
        suspend fun cancleMember(): TResp<Any>

        @GET("member/member/getPublishMenu")
        suspend fun getPublishMenu(@Query("member_id") userId: String): TResp<MenuResp>

        @GET("member/article/getAboutUsArticle")
        suspend fun getAboutUsArticle(): TResp<WebData>

        @GET("member/article/getPrivacyArticle")
        suspend fun getPrivacyArticle(): TResp<WebData>

        @GET("member/article/getReliefArticle")
        suspend fun getReliefArticle(): TResp<WebData>

        @GET("member/member/getMemberPageOne")
        suspend fun getMemberPageOne(): TResp<MemberPage>

        /**
         * Paged: page and page_size go as query parameters, and the reply's PageData2 gives list
         * and totalPage.
         */
        @GET("member/star/getStarList")
        suspend fun getStarList(
            @Query("member_code") memberCode: String,
            @Query("type") type: Int,
            @Query("page") pageNo: Int,
            @Query("page_size") pageSize: Int
        ): TResp<PageData2<CollectionData>>

        /**
         * ids is one query value, so several ids must already be joined into a single string.
         */
        @GET("member/star/deleteStarList")
        suspend fun deleteStarList(@Query("ids") ids: String): TResp<Any>

        @GET("member/star/clearCollection")
        suspend fun clearCollection(@Query("member_code") memberCode: String, @Query("type") type: Int): TResp<Any>

        /**
         * For positional callers: here page and page_size come before type, while getStarList
         * takes type before page.
         */
        @GET("member/footprint/getFootprintList")
        suspend fun getFootprintList(
            @Query("member_code") memberCode: String,
            @Query("page") pageNo: Int,
            @Query("page_size") pageSize: Int,
            @Query("type") type: Int,
            @Query("status") status: Int
        ): TResp<PageData2<HistoryData>>

        @GET("member/footprint/deleteHistory")
        suspend fun deleteHistory(@Query("ids") ids: String): TResp<Any>

        @GET("member/footprint/clearHistory")
        suspend fun clearHistory(@Query("member_code") memberCode: String): TResp<Any>

        @GET("member/opinion/addOpinionInfo")
        suspend fun addOpinionInfo(@Query("msg") msg: String): TResp<Any>

        @GET("member/version/checkUpdate")
        suspend fun checkUpdate(@Query("version") version: String, @Query("platform") platform: String): TResp<RepCheckUpdate>

        /**
         * Unlike the member endpoints, this replies with PageData, whose items are in datas.
         */
        @GET("member/notice/getNoticeList")
        suspend fun getNoticeList(
            @Query("member_id") memberId: String,
            @Query("page") pageNo: Int,
            @Query("page_size") pageSize: Int
        ): TResp<PageData<MsgItem>>

        @GET("member/notice/readNoticeList")
        suspend fun readNoticeList(): TResp<Any>

        @GET("member/member/getMsgStyle")
        suspend fun getMsgStyle(): TResp<List<KVParam>>

        @GET("member/member/updateMsgStyle")
        suspend fun updateMsgStyle(@Query("key") key: Int, @Query("value") value: Int): TResp<Any>

        @GET("member/config/getAppConfigs")
        suspend fun getAppConfigs(): TResp<Configs>

        /**
         * Returns the bare JSON array of the region tree with no TResp wrapper, so the reply's top
         * level must be a list.
         */
        @GET("member/address/getAddress")
        suspend fun getAddress(): List<AddressData>

        /**
         * Two overloads share this path: this one has Gson serialize an Address, the next sends a
         * caller-built RequestBody.
         */
        @POST("member/address/addShipAddress")
        suspend fun addShipAddress(@Body address: Address): TResp<Any>

        @POST("member/address/addShipAddress")
        suspend fun addShipAddress(@Body body: RequestBody): TResp<Any>

        @GET("member/address/getShippingaddresslist")
        suspend fun getShippingaddresslist(
            @Query("member_id") memberId: String,
            @Query("page") page: Int,
            @Query("page_size") pageSize: Int
        ): TResp<PageData2<Address>>

        @GET("member/address/deleteAddress")
        suspend fun deleteAddress(@Query("id") id: Int, @Query("status") status: Int): TResp<Any>

        @GET
        suspend fun getPushMessageList(
            @Url url: String,
            @HeaderMap headers: Map<String, String?>,
            @Query("page") page: Int,
            @Query("size") size: Int
        ): TResp<PageData<MsgItem>>

        @GET
        suspend fun getNoreadCount(@Url url: String, @HeaderMap headers: Map<String, String?>): TResp<NoReadData>

        /**
         * Declared as Any, so Gson reads the reply into untyped maps and lists.
         */
        @GET
        suspend fun readAllMessage(@Url url: String, @HeaderMap headers: Map<String, String?>): Any

        @GET
        suspend fun oneTaskList(@Url url: String, @HeaderMap headers: Map<String, String?>): TResp<PointList>

        @GET
        suspend fun dynamicInfo(@Url url: String, @HeaderMap headers: Map<String, String?>): TResp<UserDynamicInfo>

        @GET
        suspend fun storeTips(@Url url: String?): TResp<Any>
    }

    /**
     * by lazy builds the Retrofit instance once, on first access and under its default lock, so
     * Config's baseUrl must be set before then; later changes to it do not reach this service.
     */
    val service: ApiService by lazy {
        // OkHttp runs application interceptors in the order added, so EncryptInterceptor sees the
        // request after TokenInterceptor. trimEnd plus one slash makes the base end in exactly one
        // slash, which Retrofit requires: a base ending in api// becomes api/ and
        // member/member/login resolves beneath it.
        Retrofit.Builder()
            .client(
                getOkHttpClient().newBuilder()
                    .addInterceptor(TokenInterceptor())
                    .addInterceptor(EncryptInterceptor())
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(Config.getInstance().baseUrl.trimEnd('/') + "/")
            .build()
            .create(ApiService::class.java)
    }
}
