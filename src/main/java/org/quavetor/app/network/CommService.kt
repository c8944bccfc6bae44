/*
 * Declares the Retrofit endpoints behind CommApi. Each returns an RxJava Observable of the
 * BaseResult envelope. GET calls pass their arguments as query parameters, and the form POSTs send
 * url-encoded fields. The create, modify and comment POSTs send the whole object as the request
 * body.
 */
package org.quavetor.app.network

import io.reactivex.Observable
import org.quavetor.app.context.AppCache
import org.quavetor.app.model.Attchment
import org.quavetor.app.model.BaseResult
import org.quavetor.app.model.Category
import org.quavetor.app.model.Comment
import org.quavetor.app.model.Disclose
import org.quavetor.app.model.Dynamic
import org.quavetor.app.model.SpecialColumn
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The disclose endpoints, each path named after the CommApi method that calls it. The member is the one whose
 * token the client sends.
 */
interface CommService {
    /**
     * The answered Config is what AppCache keeps and copies into AppCookie.
     */
    @GET("disclose/getConfig")
    fun getConfig(): Observable<BaseResult<AppCache.Config>>

    @GET("disclose/getSpecialColumns")
    fun getSpecialColumns(): Observable<BaseResult<List<SpecialColumn>>>

    @GET("disclose/getSpecialConfig")
    fun getSpecialConfig(@Query("id") id: String): Observable<BaseResult<SpecialColumn>>

    @GET("disclose/getColumCategory")
    fun getColumCategory(@Query("special_column_id") specialColumnId: String): Observable<BaseResult<List<Category>>>

    /**
     * page and size are both sent as query parameters. CommApi fills size from
     * CommConstants.PAGE_SIZE.
     */
    @GET("disclose/getNewestDiscloses")
    fun getNewestDiscloses(@Query("page") page: Int, @Query("size") size: Int,
                           @Query("special_column_id") specialColumnId: String): Observable<BaseResult<List<Disclose>>>

    @GET("disclose/getHotDiscloses")
    fun getHotDiscloses(@Query("special_column_id") specialColumnId: String): Observable<BaseResult<List<Disclose>>>

    @GET("disclose/getMyDiscloses")
    fun getMyDiscloses(): Observable<BaseResult<List<Disclose>>>

    @GET("disclose/searchDiscloses")
    fun searchDiscloses(@Query("page") page: Int, @Query("size") size: Int,
                        @Query("keyword") keyword: String): Observable<BaseResult<List<Disclose>>>

    @GET("disclose/getDiscloseDetail")
    fun getDiscloseDetail(@Query("news_id") newsId: String): Observable<BaseResult<Disclose>>

    @GET("disclose/getDiscloseEditDetail")
    fun getDiscloseEditDetail(@Query("news_id") newsId: String): Observable<BaseResult<Disclose>>

    /**
     * The full Disclose goes as the body, and the saved Disclose comes back in the envelope.
     */
    @POST("disclose/createDisclose")
    fun createDisclose(@Body disclose: Disclose): Observable<BaseResult<Disclose>>

    @POST("disclose/modifyDisclose")
    fun modifyDisclose(@Body disclose: Disclose): Observable<BaseResult<Disclose>>

    @FormUrlEncoded
    @POST("disclose/uploadAtt")
    fun uploadAtt(@Field("type") type: Int, @Field("url") url: String): Observable<BaseResult<Attchment>>

    @GET("disclose/getComments")
    fun getComments(@Query("page") page: Int, @Query("size") size: Int, @Query("news_id") newsId: String): Observable<BaseResult<List<Comment>>>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null commentId sends the
     * request without parent_id. This call answers an ArrayList, unlike the List of the other list
     * calls.
     */
    @GET("disclose/getAllComments")
    fun getAllComments(@Query("news_id") newsId: String, @Query("parent_id") commentId: String?): Observable<BaseResult<ArrayList<Comment>>>

    @POST("disclose/addComment")
    fun addComment(@Body comment: Comment): Observable<BaseResult<Comment>>

    /**
     * The data is typed Any because CommApi reads only the code through done().
     */
    @FormUrlEncoded
    @POST("disclose/likeOrDislike")
    fun likeOrDislike(@Field("type") type: Int, @Field("news_id") newsId: String, @Field("uid") uid: String): Observable<BaseResult<Any>>

    /**
     * Unlike the other form POSTs here, this one answers a Comment, which CommApi passes on.
     */
    @FormUrlEncoded
    @POST("disclose/likeComment")
    fun likeComment(@Field("comment_id") commentId: String, @Field("uid") uid: String): Observable<BaseResult<Comment>>

    /**
     * Same as cancelCollect: the news id is the only field, and only the code matters.
     */
    @FormUrlEncoded
    @POST("disclose/collect")
    fun collect(@Field("news_id") newsId: String): Observable<BaseResult<Any>>

    @FormUrlEncoded
    @POST("disclose/cancelCollect")
    fun cancelCollect(@Field("news_id") newsId: String): Observable<BaseResult<Any>>

    /**
     * Paged like the report lists, with no other filter.
     */
    @GET("disclose/getDynamicList")
    fun getDynamicList(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseResult<List<Dynamic>>>
}
