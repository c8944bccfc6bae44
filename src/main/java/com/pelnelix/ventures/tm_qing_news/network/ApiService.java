/*
 * Declares the news server's HTTP calls for Retrofit, which Api.create turns into a working
 * service. Each call returns an RxJava Observable or Single that sends its request when
 * subscribed. The GET calls put their Query values in the URL, and the FormUrlEncoded POST calls
 * send their Field values as a form body. Because the adapter comes from the plain create()
 * factory, a request runs on the subscribing thread, so callers choose a background scheduler. Of
 * the calls that send member_id, all but getHomeServiceList and getAuthenticationState send it as
 * a String.
 */
package com.pelnelix.ventures.tm_qing_news.network;

import com.pelnelix.ventures.tm_qing_news.pojo.AddCommentRes;
import com.pelnelix.ventures.tm_qing_news.pojo.AllPeopleHotlineCategoryBean;
import com.pelnelix.ventures.tm_qing_news.pojo.AllPeopleHotlineDealListBean;
import com.pelnelix.ventures.tm_qing_news.pojo.AuthenticationStateBean;
import com.pelnelix.ventures.tm_qing_news.pojo.BaseResult;
import com.pelnelix.ventures.tm_qing_news.pojo.CommentRes;
import com.pelnelix.ventures.tm_qing_news.pojo.CommentStateBean;
import com.pelnelix.ventures.tm_qing_news.pojo.HomeServiceListBean;
import com.pelnelix.ventures.tm_qing_news.pojo.HotCommentPage;
import com.pelnelix.ventures.tm_qing_news.pojo.HotlineCommentListBean;
import com.pelnelix.ventures.tm_qing_news.pojo.HotlineHeaderBean;
import com.pelnelix.ventures.tm_qing_news.pojo.InformationDetailsRes;
import com.pelnelix.ventures.tm_qing_news.pojo.InformationRes;
import com.pelnelix.ventures.tm_qing_news.pojo.MatrixResp;
import com.pelnelix.ventures.tm_qing_news.pojo.NewAllPeopleHomeClassifyBean;
import com.pelnelix.ventures.tm_qing_news.pojo.NewAllPeopleHomeListBean;
import com.pelnelix.ventures.tm_qing_news.pojo.NewHomeDataBean;
import com.pelnelix.ventures.tm_qing_news.pojo.NewHotlineDealProgressBean;
import com.pelnelix.ventures.tm_qing_news.pojo.NewHotlineDetailBean;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;
import com.pelnelix.ventures.tm_qing_news.pojo.PublishMenuRes;
import com.pelnelix.ventures.tm_qing_news.pojo.SearchItems;
import com.pelnelix.ventures.tm_qing_news.pojo.ServiceInfo;
import com.pelnelix.ventures.tm_qing_news.pojo.TResult;
import com.pelnelix.ventures.tm_qing_news.pojo.TMWeather;
import com.pelnelix.ventures.tm_qing_news.pojo.Theme;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** The news server's calls (relative to Config's base URL); each path is named after its method. */
public interface ApiService {

    /**
     * plateId is an Integer, so null leaves plate_id out of the URL, because Retrofit drops null
     * query values.
     */
    @GET("fcnews/api/getCategory")
    Observable<PCategory> getCategory(@Query("member_id") String userId, @Query("plate_id") Integer plateId);

    /**
     * type is an int and so is always sent; area_code is a String and is left out when null.
     */
    @GET("fcnews/api/getIndexList")
    Observable<Plates> getIndexList(@Query("plate_id") int plateId, @Query("member_id") String userId,
                                    @Query("area_code") String areaCode, @Query("type") int type);

    /**
     * Paged by page and size; keyword and area_code are Strings, so passing null omits them from
     * the request.
     */
    @GET("fcnews/api/getInformationList")
    Observable<InformationRes> getInformationList(@Query("plate_id") int plateId, @Query("page") int page,
                                                  @Query("member_id") String userId, @Query("size") int size,
                                                  @Query("type") int type, @Query("keyword") String keyword,
                                                  @Query("area_code") String areaCode);

    /**
     * The code travels in the URL query of a GET.
     */
    @GET("fcnews/api/checkAuthorizeCode")
    Observable<BaseResult> checkAuthorizeCode(@Query("plate_id") int plateId, @Query("code") String code);

    /**
     * Takes no parameters, as do fetchAllPeopleHotlineHomeClassify, getHotlineHeaderlist,
     * getAllPeopleHotlineCategory and fetchCommentState.
     */
    @GET("fcnews/api/getHomeData")
    Observable<NewHomeDataBean> getHomeData();

    @GET("fcnews/api/getHomeServiceList")
    Observable<HomeServiceListBean> getHomeServiceList(@Query("plate_id") int plateId, @Query("member_id") int memberId);

    @GET("fcnews/api/getAuthenticationState")
    Observable<AuthenticationStateBean> getAuthenticationState(@Query("service_id") int serviceId, @Query("member_id") int memberId);

    @GET("fcnews/api/serviceInfo")
    Observable<TResult<ServiceInfo>> serviceInfo(@Query("service_id") int serviceId);

    @GET("fcnews/api/getPublishMenu")
    Observable<PublishMenuRes> getPublishMenu(@Query("member_id") String userId);

    @GET
    Observable<TMWeather> getWeather(@Url String url, @Query("city") String city);

    /**
     * Also takes a full URL, and asks the converter for a plain Object rather than a model class.
     */
    @GET
    Observable<Object> storeTips(@Url String url);

    @GET("fcnews/api/getHotSearch")
    Observable<TResult<List<String>>> getHotSearch();

    /**
     * Each map entry becomes a request header; Retrofit throws if the map is null or holds a null
     * name or value.
     */
    @GET("fcnews/api/getSearchConfig")
    Observable<TResult<List<SearchItems>>> getSearchConfig(@HeaderMap Map<String, String> headers);

    /**
     * matrix_id is an int and so is always sent; getThemeInfoDetails has no such parameter.
     */
    @GET("fcnews/api/getInfoDetails")
    Observable<InformationDetailsRes> getInfoDetails(@Query("information_id") int informationId, @Query("member_id") String userId,
                                                     @Query("matrix_id") int matrixId);

    @GET("fcnews/api/getThemeInfoDetails")
    Observable<InformationDetailsRes> getThemeInfoDetails(@Query("information_id") int informationId, @Query("member_id") String userId);

    @GET("fcnews/api/getMatrixId")
    Observable<MatrixResp> getMatrixId(@Query("member_id") String userId);

    /**
     * is_star is a boolean, sent in the form as true or false; the theme variant below takes it as
     * a String and sends it as given.
     */
    @FormUrlEncoded
    @POST("fcnews/api/addStar")
    Observable<BaseResult> addStar(@Field("information_id") int informationId, @Field("member_id") String userId,
                                   @Field("is_star") boolean isStar, @Field("star_id") String starId,
                                   @Field("star_json") String starJson, @Field("type") int type);

    @FormUrlEncoded
    @POST("fcnews/api/addThemeStar")
    Observable<BaseResult> addThemeStar(@Field("information_id") int informationId, @Field("member_id") String userId,
                                        @Field("is_star") String isStar, @Field("star_id") String starId,
                                        @Field("star_json") String starJson, @Field("type") int type);

    /**
     * Sends only the item and member ids; deleteThemeinStar does the same on its own path.
     */
    @FormUrlEncoded
    @POST("fcnews/api/deleteStar")
    Observable<BaseResult> deleteStar(@Field("information_id") int informationId, @Field("member_id") String userId);

    @FormUrlEncoded
    @POST("fcnews/api/deleteThemeinStar")
    Observable<BaseResult> deleteThemeinStar(@Field("information_id") int informationId, @Field("member_id") String userId);

    /**
     * comment_id is a Long: null leaves it out of the form, because Retrofit skips null Field
     * values, while a number is sent along with the content.
     */
    @FormUrlEncoded
    @POST("fcnews/api/sendComment")
    Observable<BaseResult<AddCommentRes>> sendComment(@Field("information_id") int informationId, @Field("member_id") String userId,
                                                      @Field("content") String content, @Field("comment_id") Long commentId);

    @FormUrlEncoded
    @POST("fcnews/api/sendThemeComment")
    Observable<BaseResult<AddCommentRes>> sendThemeComment(@Field("information_id") int informationId, @Field("member_id") String userId,
                                                           @Field("content") String content, @Field("comment_id") Long commentId);

    /** The comments of an item (for the gallery's comment page). */
    @GET("fcnews/api/getCommentList")
    Observable<CommentRes> getCommentList(@Query("information_id") int informationId, @Query("member_id") String userId,
                                          @Query("page") int page, @Query("size") int size);

    /**
     * Returns a Single, so the subscriber gets exactly one CommentRes or one error.
     */
    @GET("fcnews/api/getSubCommentList")
    Single<CommentRes> getSubCommentList(@Query("comment_id") long commentId, @Query("member_id") String userId,
                                         @Query("page") int page, @Query("size") int size, @Query("type") int type);

    @GET("fcnews/api/getThemeSubCommentList")
    Single<CommentRes> getThemeSubCommentList(@Query("comment_id") long commentId, @Query("member_id") String userId,
                                              @Query("page") int page, @Query("size") int size, @Query("type") int type);

    /**
     * Likes take the comment id as a long and come in plain and theme pairs, each returning a
     * Single.
     */
    @FormUrlEncoded
    @POST("fcnews/api/addLike")
    Single<BaseResult> addLike(@Field("comment_id") long commentId, @Field("member_id") String userId);

    @FormUrlEncoded
    @POST("fcnews/api/deleteLike")
    Single<BaseResult> deleteLike(@Field("comment_id") long commentId, @Field("member_id") String userId);

    @FormUrlEncoded
    @POST("fcnews/api/addThemeLike")
    Single<BaseResult> addThemeLike(@Field("comment_id") long commentId, @Field("member_id") String userId);

    @FormUrlEncoded
    @POST("fcnews/api/deleteThemeLike")
    Single<BaseResult> deleteThemeLike(@Field("comment_id") long commentId, @Field("member_id") String userId);

    /**
     * Sends only the comment id, with no member id.
     */
    @FormUrlEncoded
    @POST("fcnews/api/deleteComment")
    Observable<BaseResult> deleteComment(@Field("comment_id") long commentId);

    /**
     * Sends eight form fields; any of its String arguments that is null is left out of the form.
     */
    @FormUrlEncoded
    @POST("fcnews/api/report")
    Observable<BaseResult> report(@Field("member_id") String userId, @Field("member_name") String userName,
                                  @Field("comment_id") long commentId, @Field("comment_content") String commentContent,
                                  @Field("comment_member_id") String commentMemberId, @Field("comment_nickname") String commentNickname,
                                  @Field("module") String module, @Field("content") String content);

    /**
     * date is passed through as the given String; no format is set here.
     */
    @GET("fcnews/api/queryHotComment")
    Observable<TResult<HotCommentPage>> queryHotComment(@Query("date") String date, @Query("page") int page, @Query("size") int size);

    /**
     * Unlike sendComment, comment_id here is an int and so is always sent, 0 included.
     */
    @FormUrlEncoded
    @POST("fcnews/api/addHotComment")
    Observable<BaseResult<AddCommentRes>> addHotComment(@Field("information_id") int informationId, @Field("member_id") String userId,
                                                        @Field("comment_id") int commentId, @Field("content") String content);

    /**
     * Parses its answer as AddCommentRes, the type that carries likeId alongside commentId.
     */
    @FormUrlEncoded
    @POST("fcnews/api/addHotLike")
    Observable<BaseResult<AddCommentRes>> addHotLike(@Field("member_id") String userId, @Field("comment_id") int commentId);

    @FormUrlEncoded
    @POST("fcnews/api/deleteHotLike")
    Observable<BaseResult> deleteHotLike(@Field("member_id") String userId, @Field("comment_id") int commentId);

    /**
     * Paged with page and size; theme_id and type are ints and always sent.
     */
    @GET("fcnews/api/queryThemeList")
    Observable<TResult<Theme>> queryThemeList(@Query("theme_id") int themeId, @Query("page") int page,
                                              @Query("size") int size, @Query("type") int type);

    /**
     * tube_id is a String field; the theme version below posts the same three fields to
     * incThemeInInformationNum.
     */
    @FormUrlEncoded
    @POST("fcnews/api/incInformationNum")
    Observable<BaseResult<List<Object>>> incInformationNum(@Field("member_id") String userId, @Field("information_id") int informationId,
                                                          @Field("tube_id") String tubeId);

    @FormUrlEncoded
    @POST("fcnews/api/incThemeInInformationNum")
    Observable<BaseResult<List<Object>>> incThemeInInformationNum(@Field("member_id") String userId, @Field("information_id") int informationId,
                                                                 @Field("tube_id") String tubeId);

    /**
     * The answer is parsed as BaseResult<Object>, with no model type for its data.
     */
    @FormUrlEncoded
    @POST("fcnews/api/addPoint")
    Observable<BaseResult<Object>> addPoint(@Field("member_id") String userId, @Field("information_id") int informationId,
                                            @Field("component") String component, @Field("page_type") int pageType);

    /**
     * Paged list for one id; fetchHotlineSearchList returns the same NewAllPeopleHomeListBean
     * type.
     */
    @GET("fcnews/api/fetchAllPeopleHotlineHomeList")
    Observable<NewAllPeopleHomeListBean> fetchAllPeopleHotlineHomeList(@Query("id") int id, @Query("page") int page, @Query("size") int size);

    @GET("fcnews/api/fetchAllPeopleHotlineHomeClassify")
    Observable<NewAllPeopleHomeClassifyBean> fetchAllPeopleHotlineHomeClassify();

    @GET("fcnews/api/getHotlineHeaderlist")
    Observable<HotlineHeaderBean> getHotlineHeaderlist();

    /**
     * Posts only the item id in the form, with no member id.
     */
    @FormUrlEncoded
    @POST("fcnews/api/hotlineClickZan")
    Observable<BaseResult<Object>> hotlineClickZan(@Field("id") int id);

    @GET("fcnews/api/getAllPeopleHotlineCategory")
    Observable<AllPeopleHotlineCategoryBean> getAllPeopleHotlineCategory();

    /**
     * Takes a page but no size, so the page length is left to the server.
     */
    @GET("fcnews/api/getAllPeopleHotlineDealList")
    Observable<AllPeopleHotlineDealListBean> getAllPeopleHotlineDealList(@Query("id") int id, @Query("page") int page);

    /**
     * Pages by index and page rather than by id.
     */
    @GET("fcnews/api/getHotlineDealProgress")
    Observable<NewHotlineDealProgressBean> getHotlineDealProgress(@Query("index") int index, @Query("page") int page);

    @GET("fcnews/api/getHotlineDealDetailData")
    Observable<NewHotlineDetailBean> getHotlineDealDetailData(@Query("id") int id);

    /**
     * Paged comments of one hotline item by id.
     */
    @GET("fcnews/api/getHotlineCommentList")
    Observable<HotlineCommentListBean> getHotlineCommentList(@Query("id") int id, @Query("page") int page, @Query("size") int size);

    /**
     * Posts the hotline id and the comment text only.
     */
    @FormUrlEncoded
    @POST("fcnews/api/sendHotlineComment")
    Observable<BaseResult<Object>> sendHotlineComment(@Field("id") int id, @Field("content") String content);

    @GET("fcnews/api/fetchCommentState")
    Observable<CommentStateBean> fetchCommentState();

    /**
     * Sends the RequestBody unchanged, so the caller builds it, content type included.
     */
    @POST("fcnews/api/uploadHotlineCompanyReflect")
    Observable<BaseResult<Object>> uploadHotlineCompanyReflect(@Body RequestBody body);

    /**
     * keyword goes in the URL query, which Retrofit URL-encodes.
     */
    @GET("fcnews/api/fetchHotlineSearchList")
    Observable<NewAllPeopleHomeListBean> fetchHotlineSearchList(@Query("keyword") String keyword, @Query("page") int page, @Query("size") int size);
}
