/*
 * Declares the Retrofit interface of the v1 video and live service and keeps one built client per
 * base URL. getInstance asks the ServiceHolder for the client of Config's current base URL; the
 * holder calls the private constructor, which builds the Service proxy, and callers then reach the
 * endpoints through the public service field. Every endpoint returns an RxJava Observable, so no
 * request is sent until it is subscribed. The nested classes are the reply shapes the converter
 * fills, their field names matching the reply's keys.
 */
package com.pelbelio.news.mobile.live_xm.network;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.network.ServiceHolder;
import com.pelbelio.news.mobile.base.entity.APIResult;
import com.pelbelio.news.mobile.base.rep.AddPraiseResult;
import com.pelbelio.news.mobile.base.rep.HistoryListRep;
import com.pelbelio.news.mobile.base.rep.PermissonRep;
import com.pelbelio.news.mobile.base.rep.VideoCommentResult;
import com.pelbelio.news.mobile.live_xm.pojo.BaseResult;
import com.pelbelio.news.mobile.live_xm.pojo.DeletePraiseResult;
import com.pelbelio.news.mobile.live_xm.pojo.GraphicResp;
import com.pelbelio.news.mobile.live_xm.pojo.ImageRequest;
import com.pelbelio.news.mobile.live_xm.pojo.PicLivePage;
import com.pelbelio.news.mobile.live_xm.pojo.ShortVideoResp;
import com.pelbelio.news.mobile.live_xm.pojo.TResult;
import com.pelbelio.news.mobile.live_xm.pojo.VideoCategory;
import com.pelbelio.news.mobile.live_xm.pojo.VideoDetailRes;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.pojo.VideoListRes;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The video/live service (v1) on the site's base URL (Config.getBaseUrl). Paths are named after the
 * methods, under application/video/api/.
 */
public class Api {

    /**
     * The holder receives the constructor as its factory, so a new Api, and with it a new Service,
     * is made only through the holder.
     */
    private static final ServiceHolder<Api> HOLDER = new ServiceHolder<>(Api::new);

    /**
     * Final and public: callers write Api.getInstance().service.someCall(...), and a given Api
     * keeps the one proxy made for its base URL.
     */
    public final Service service;

    private Api(String baseUrl) {
        // ServiceHolder.create turns the annotated Service interface below into a working proxy on
        // baseUrl, against which every relative path resolves.
        service = ServiceHolder.create(baseUrl, Service.class);
    }

    /** Built on first use, and again when the site's base URL has changed. */
    public static Api getInstance() {
        return HOLDER.get(Config.getInstance().getBaseUrl());
    }

    /** The matrix (author account) of a user. */
    public static class MatrixResp {
        /**
         * A key absent from the reply leaves this field at its Java default, null here and 0 for
         * matrix_id, so readers must check dataResp before reading the id.
         */
        public Data dataResp;

        public static class Data {
            public int matrix_id;
        }
    }

    /** A page of an album's videos. */
    public static class AlbumVideosResp {
        public Page baseRep;

        public static class Page {
            /**
             * Private with getters only, so callers can read a parsed page but not replace its
             * list or total.
             */
            private List<VideoItem> data;
            private int total;

            public List<VideoItem> getData() {
                return data;
            }

            public int getTotal() {
                return total;
            }
        }
    }

    /** A new favorite: its id (for removing it). */
    public static class StarData {
        public String starId;
    }

    /** A page of a short video's comments. */
    public static class CommentsResp {
        public List<VideoCommentResult.ListBean> listBeanList;
    }

    public interface Service {
        @GET("application/video/api/getCategory")
        Observable<TResult<List<VideoCategory>>> getCategory(@Query("type") int type, @Query("is_show") int isShow, @Query("plate_id") String plateId);

        @GET("application/video/api/getPermission")
        Observable<PermissonRep> getPermission(@QueryMap Map<String, Object> map);

        @GET("application/video/api/getHistoryList")
        Observable<HistoryListRep> getHistoryList(@QueryMap Map<String, Object> map);

        @GET("application/video/api/getLiveImageTextList")
        Observable<TResult<PicLivePage>> getLiveImageTextList(@Query("live_id") int liveId, @Query("page_size") int pageSize, @Query("page") int page);

        /**
         * The ImageRequest is serialized whole as the body, so its field names are the keys the
         * server receives.
         */
        @POST("application/video/api/sendLiveImage")
        Observable<BaseResult> sendLiveImage(@Body ImageRequest request);

        @GET("application/video/api/imageTextList")
        Observable<TResult<GraphicResp>> imageTextList(@Query("channel_id") String channelId, @Query("page") int page, @Query("user_id") String userId, @Query("live_id") int liveId);

        /**
         * channel_id and user_id travel in the URL while the prebuilt RequestBody is sent
         * unchanged with its own content type.
         */
        @POST("application/video/api/updateImageText")
        Observable<BaseResult> updateImageText(@Query("channel_id") String channelId, @Query("user_id") String userId, @Body RequestBody body);

        @FormUrlEncoded
        @POST("application/video/api/delImageText")
        Observable<BaseResult> delImageText(@Field("channel_id") String channelId, @Field("user_id") String userId, @Field("imgtxt_id") int imgtxtId);

        @FormUrlEncoded
        @POST("application/video/api/addPoint")
        Observable<BaseResult> addPoint(@Field("user_id") String userId, @Field("point") int point, @Field("module") String module, @Field("type") int type);

        @GET("application/video/api/getVideoDetail")
        Observable<VideoDetailRes> getVideoDetail(@Query("video_id") int videoId, @Query("user_id") String userId, @Query("area_code") String areaCode, @Query("matrix_id") int matrixId);

        @GET("application/video/api/getVideoDyMoreList")
        Observable<VideoListRes> getVideoDyMoreList(@Query("plate_id") int plateId, @Query("page") int page, @Query("page_size") int pageSize, @Query("video_id") int videoId, @Query("user_id") String userId, @Query("type") int type, @Query("sort") int sort);

        @GET("application/video/api/getShortVideoItems")
        Observable<ShortVideoResp> getShortVideoItems(@Query("cls") int cls, @Query("type") int type, @Query("matrix_id") int matrixId, @Query("user_id") String userId, @Query("video_id") int videoId, @Query("page") int page, @Query("page_size") int pageSize);

        @FormUrlEncoded
        @POST("application/video/api/scanShortVideo")
        Observable<BaseResult> scanShortVideo(@Field("video_id") int videoId, @Field("user_id") String userId);

        @GET("application/video/api/getMatrixId")
        Observable<MatrixResp> getMatrixId(@Query("user_id") String userId);

        @GET("application/video/api/listsFront")
        Observable<AlbumVideosResp> listsFront(@Query("theme_id") int themeId, @Query("page_size") int pageSize, @Query("page") int page);

        @GET("application/video/api/getVideoComments")
        Observable<CommentsResp> getVideoComments(@Query("video_id") int videoId, @Query("comment_id") int commentId, @Query("user_id") String userId, @Query("page") int page, @Query("page_size") int pageSize);

        @GET("application/video/api/getFirstVideoComment")
        Observable<APIResult<VideoCommentResult>> getFirstVideoComment(@QueryMap Map<String, Object> map);

        @GET("application/video/api/getSecondVideoComment")
        Observable<APIResult<VideoCommentResult>> getSecondVideoComment(@QueryMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("application/video/api/addVideoComment")
        Observable<BaseResult> addVideoComment(@Field("video_id") int videoId, @Field("user_id") String userId, @Field("comment_id") String commentId, @Field("content") String content);

        @FormUrlEncoded
        @POST("application/video/api/deleteComment")
        Observable<BaseResult> deleteComment(@Field("comment_id") int commentId);

        @FormUrlEncoded
        @POST("application/video/api/report")
        Observable<BaseResult> report(@Field("user_id") String userId, @Field("user_name") String userName, @Field("comment_id") int commentId,
                                      @Field("comment_content") String commentContent, @Field("id") int id, @Field("member_nickname") String memberNickname,
                                      @Field("module") String module, @Field("reason") String reason);

        @POST("application/video/api/addVideoPraise")
        Observable<AddPraiseResult> addVideoPraise(@HeaderMap Map<String, String> header, @Body RequestBody body);

        @POST("application/video/api/deleteVideoPraise")
        Observable<DeletePraiseResult> deleteVideoPraise(@HeaderMap Map<String, String> header, @Body RequestBody body);

        @POST("application/video/api/addCommentPraise")
        Observable<AddPraiseResult> addCommentPraise(@HeaderMap Map<String, String> header, @Body RequestBody body);

        @POST("application/video/api/deleteCommentPraise")
        Observable<DeletePraiseResult> deleteCommentPraise(@HeaderMap Map<String, String> header, @Body RequestBody body);

        @FormUrlEncoded
        @POST("application/video/api/likeVideo")
        Observable<BaseResult> likeVideo(@Field("video_id") int videoId, @Field("member_id") String memberId);

        @FormUrlEncoded
        @POST("application/video/api/addStar")
        Observable<TResult<StarData>> addStar(@Field("video_id") int videoId, @Field("user_id") String userId, @Field("is_star") boolean isStar,
                                       @Field("class_name") String className, @Field("params") String params);

        @FormUrlEncoded
        @POST("application/video/api/incVideoScan")
        Observable<BaseResult> incVideoScan(@Field("video_id") int videoId, @Field("field") String field);

        @GET("application/video/api/getServiceConfig")
        Observable<TResult<com.pelbelio.news.mobile.live_xm.pojo.ServiceConfigResp>> getServiceConfig();

        @GET("application/video/api/getAppConfig")
        Observable<com.pelnelix.ventures.devkit.pojo.AppConfig> getAppConfig();

        @FormUrlEncoded
        @POST("application/video/api/createLive")
        Observable<BaseResult> createLive(@Field("user_id") String userId, @Field("title") String title);

        @GET("application/video/api/getLiveDetail")
        Observable<TResult<com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes>> getLiveDetail(@Query("live_id") long liveId);

        @FormUrlEncoded
        @POST("application/video/api/liveReserva")
        Observable<BaseResult> liveReserva(@Field("live_id") long liveId, @Field("user_id") String userId);

        @GET("application/video/api/getVideoList")
        Observable<VideoListRes> getVideoList(@Query("plate_id") int plateId, @Query("page") int page, @Query("page_size") int pageSize);

        @GET("application/video/api/getLiveList")
        Observable<TResult<List<com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes>>> getLiveList(@Query("plate_id") int plateId, @Query("page") int page);

        @FormUrlEncoded
        @POST("application/video/api/deleteStar")
        Observable<BaseResult> deleteStar(@Field("video_id") int videoId, @Field("user_id") String userId);

        @FormUrlEncoded
        @POST("application/video/api/followMatrix")
        Observable<BaseResult> followMatrix(@Field("matrix_id") int matrixId, @Field("user_id") String userId);

        @FormUrlEncoded
        @POST("application/video/api/cancelFollowMatrix")
        Observable<BaseResult> cancelFollowMatrix(@Field("matrix_id") int matrixId, @Field("user_id") String userId);
    }
}
