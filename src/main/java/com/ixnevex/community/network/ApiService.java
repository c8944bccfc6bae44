/*
 * Declares the community backend's endpoints as a Retrofit interface, which NetManager.createApi
 * turns into a client whose relative paths resolve against ServerConfig.VERSION_URL. Every method
 * returns an RxJava Observable, so nothing is sent until it is subscribed to. Any failure,
 * including the DataException raised for a body whose code is 500, arrives through onError. Reads,
 * counters, follows and joins are GETs that pass the member id and other arguments as query
 * strings. The four appcontent/index methods share one path and differ only in their filter keys.
 * Saves and comments post a RequestBody built by the caller, while delete and blacklist calls send
 * form fields.
 */
package com.ixnevex.community.network;

import com.ixnevex.community.bean.BasePerPageResp;
import com.ixnevex.community.bean.BaseResult;
import com.ixnevex.community.bean.BaseResutlList;
import com.ixnevex.community.bean.PostImageData;
import com.ixnevex.community.bean.VideoData;
import com.ixnevex.community.pojo.BannerPojo;
import com.ixnevex.community.pojo.BaseData;
import com.ixnevex.community.pojo.CommentPojo;
import com.ixnevex.community.pojo.CommunityConfig;
import com.ixnevex.community.pojo.GroupPojo;
import com.ixnevex.community.pojo.IdentityPojo;
import com.ixnevex.community.pojo.JoinPojo;
import com.ixnevex.community.pojo.JoinResult;
import com.ixnevex.community.pojo.MainPojo;
import com.ixnevex.community.pojo.MessagePojo;
import com.ixnevex.community.pojo.MicDetailsPojo;
import com.ixnevex.community.pojo.NavPojo;
import com.ixnevex.community.pojo.PersonPojo;
import com.ixnevex.community.pojo.PointPojo;
import com.ixnevex.community.pojo.RecommendPojo;
import com.ixnevex.community.pojo.RemindPojo;
import com.ixnevex.community.pojo.TopicGroupDetails;
import com.ixnevex.community.pojo.TopicPojo;
import com.ixnevex.community.pojo.VideoPojo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 所有的网络请求
 */
public interface ApiService {


    //获取微社区配置
    @GET("fccommunity/appmatrix/getSetting")
    Observable<CommunityConfig> getCommunitySetting();


    //获取对应视频号的个人信息
    @GET("fccommunity/appmatrix/read")
    Observable<BaseData<PersonPojo>> getPersonDetails(@Query("matrix_id") int matrixId, @Query("member_id") String memberId);

//    GET请求参数说明
//    member_id : 用户ID
//    column  :  类型    video:只看视频   picture:只看图片

    @GET("fccommunity/appcontent/index")
    Observable<BasePerPageResp<MainPojo>> getMainLists(@Query("member_id") String memberId,
                                                       @Query("column") String column,
                                                       @Query("page") int page);

    //    GET请求参数说明
//    member_id :  用户ID
//    matrix_id :  视频号ID
//     type :  类型
    @GET("fccommunity/appcontent/index")
    Observable<BasePerPageResp<MainPojo>> getPersonalList(@Query("member_id") String memberId,
                                                          @Query("matrix_id") int matrix_id,
                                                          @Query("type") int type,
                                                          @Query("page") int page);

    //    GET请求参数说明
//    member_id : 用户ID
//    group_id: 分组ID
//    column:  类型。video:只看视频  picture:只看图片
    @GET("fccommunity/appcontent/index")
    Observable<BasePerPageResp<MainPojo>> getGroupList(@Query("member_id") String memberId,
                                                       @Query("group_id") int group_id,
                                                       @Query("column") String column,
                                                       @Query("page") int page);


    //    GET请求参数说明
//    member_id : 用户ID
//      topic_id: 话题ID
//    column:  类型。video:只看视频  picture:只看图片
    @GET("fccommunity/appcontent/index")
    Observable<BasePerPageResp<MainPojo>> getTopicList(@Query("member_id") String memberId,
                                                       @Query("topic_id") int topic_id,
                                                       @Query("column") String column,
                                                       @Query("page") int page);

//    id : 微件ID
//    member_id : 用户ID，0代表游客

    @GET("fccommunity/appmicinfo/read")
    Observable<BaseData<MicDetailsPojo>> getMicInfo(@Query("id") int id, @Query("member_id") String memberId);


    //    id : 视频ID
//    member_id : 用户ID，0代表游客
    @GET("fccommunity/appvideo/read")
    Observable<BaseData<VideoPojo>> getVideoInfo(@Query("id") int id, @Query("member_id") String memberId);


    ///计数类接口
//    点赞视频
    @GET("fccommunity/appvideo/like")
    Observable<BaseResult> likeVideo(@Query("member_id") String memberId, @Query("video_id") int videoId);

    //        member_id : 用户ID
//    video_id : 视频ID
    @GET("fccommunity/appvideo/forward")
    Observable<BaseResult> forwardVideo(@Query("member_id") String member_id, @Query("video_id") int video_id);

    //GET请求参数说明
//    member_id : 用户ID
//    video_id : 视频ID
    @GET("fccommunity/appvideo/scan")
    Observable<BaseResult> scanVideo(@Query("member_id") String memberId, @Query("video_id") int videoId);

    /**
     * Mic counterpart of likeVideo: it uses the same member_id key, but the content id goes under
     * micinfo_id instead of video_id. The reply is decoded as a bare BaseResult with no payload
     * type.
     */
    @GET("fccommunity/appmicinfo/like")
    Observable<BaseResult> likeMic(@Query("member_id") String memberId, @Query("micinfo_id") int micinfoId);

    @GET("fccommunity/appmicinfo/forward")
    Observable<BaseResult> forwardMic(@Query("member_id") String memberId, @Query("micinfo_id") int micinfoId);

    /**
     * Like every counter here, this is a GET with no body. For a guest viewing mic 12, the URL is
     * fccommunity/appmicinfo/scan?member_id=0&micinfo_id=12, appended to the base URL, with query
     * keys in parameter order.
     */
    @GET("fccommunity/appmicinfo/scan")
    Observable<BaseResult> scanMic(@Query("member_id") String memberId, @Query("micinfo_id") int micinfoId);


    //获取个人中心的身份
    @GET("fccommunity/appmatrix/getIdentityMatrix")
    Observable<BaseData<IdentityPojo>> getIdentity(@Query("member_id") String memberId);

    //获取所有分组
    @GET("fccommunity/appgroup/index")
    Observable<BasePerPageResp<GroupPojo>> getAllGroup(@Query("member_id") String memberId,
                                                       @Query("page") int page);

//    group_id :  分组ID
//    member_id : 用户ID，0代表游客
//
//    固定分组
//     1:热门，  2:最新， 3:视频推荐   4:图片推荐

    //获取指定分组的详情
    @GET("fccommunity/appgroup/read")
    Observable<BaseData<TopicGroupDetails>> getGroupDetails(@Query("group_id") int group_id, @Query("member_id") String memberId);


    //获取分组分页列表
    @GET("fccommunity/appgroup/joinedList")
    Observable<BasePerPageResp<GroupPojo>> getGroupJoined(@Query("member_id") String memberId,
                                                          @Query("page") int page);


    // topic_id ：话题的id
    @GET("fccommunity/apptopic/read")
    Observable<BaseData<TopicGroupDetails>> getTopicDetails(@Query("topic_id") int topic_id, @Query("member_id") String memberId);


    /**
     * Paged topic list. Unlike most other type arguments in this interface, type is a String here.
     * The query keys follow parameter order: member_id, page, type. If type is passed as null,
     * Retrofit leaves that key out of the URL entirely instead of sending an empty value.
     */
    @GET("fccommunity/apptopic/index")
    Observable<BasePerPageResp<TopicPojo>> getTopics(@Query("member_id") String memberId,
                                                     @Query("page") int page,
                                                     @Query("type") String type
                                                              );


    //关注视频号
    @GET("fccommunity/appmatrix/follow")
    Observable<BaseResult> followCommunity(@Query("member_id") String memberId,
                                           @Query("matrix_id") int matrixId
    );

    //取消关注视频号
    @GET("fccommunity/appmatrix/delFollow")
    Observable<BaseResult> deFollowCommunity(@Query("member_id") String memberId,
                                             @Query("matrix_id") int matrixId
    );

    //话题加入
    @GET("fccommunity/apptopic/join")
    Observable<BaseResult> joinTopic(@Query("member_id") String memberId,
                                     @Query("topic_id") int topic_id);


    //话题的退出
    @GET("fccommunity/apptopic/quit")
    Observable<BaseResult> quitTopic(@Query("member_id") String memberId,
                                     @Query("topic_id") int topic_id
    );

    //推荐视频号列表
    @GET("fccommunity/appmatrix/pointList")
    Observable<BasePerPageResp<PointPojo>> pointList(@Query("matrix_id") int matrixId,
                                                     @Query("page") int page,
                                                     @Query("per_page") int per_page);

    //取消点赞
    @GET("fccommunity/appmicinfo/delLike")
    Observable<BaseResult> deLikeMic(@Query("member_id") String memberId,
                                     @Query("micinfo_id") int micinfoId);

    /**
     * Reverses likeVideo by sending the same query keys to delLike instead of like. deLikeMic
     * above is the mic equivalent, so undoing a like needs the right method for the content kind.
     */
    @GET("fccommunity/appvideo/delLike")
    Observable<BaseResult> deLikeVideo(@Query("member_id") String memberId,
                                       @Query("video_id") int videoId);


    //     member_id : 用户ID
//    video_id : 视频ID
    @GET("fccommunity/appvideo/commentList")
    Observable<BasePerPageResp<CommentPojo>> getVideoComment(@Query("member_id") String memberId,
                                                             @Query("video_id") int videoId,
                                                             @Query("pid") int pid,
                                                             @Query("page") int page,
                                                             @Query("per_page") int per_page);

    //    请求参数说明
//    member_id : 用户ID
//    video_id : 视频ID
//    comment : 评论内容
//    topic_id : 话题ID
//    pid : 一级评论的情况下，传0 ；二级评论的情况下，传评论ID （也就是评论列表的一级评论的评论ID）
//    reply_id : 评论要@的人 一级评论为0
    @POST("fccommunity/appvideo/addComment")
    Observable<BaseResult> addVideoComment(@Body RequestBody requestBody);

    //评论接口
    @GET("fccommunity/appmicinfo/commentList")
    Observable<BasePerPageResp<CommentPojo>> getMicComment(@Query("member_id") String memberId,
                                                           @Query("micinfo_id") int micinfoId,
                                                           @Query("pid") int pid,
                                                           @Query("page") int page,
                                                           @Query("per_page") int per_page);

    /**
     * Mic counterpart of addVideoComment, taking the same kind of caller-built body. Retrofit
     * sends a RequestBody parameter as it is, without running SGsonConverterFactory on it, so the
     * caller chooses the media type and encodes the pid, reply_id and other fields itself.
     */
    @POST("fccommunity/appmicinfo/addComment")
    Observable<BaseResult> addMicComment(@Body RequestBody requestBody);


    /**
     * Takes no arguments, so the request is just the path. The reply is wrapped in BaseResutlList
     * rather than in a paged or single-item wrapper.
     */
    @GET("fccommunity/appbanner/index")
    Observable<BaseResutlList<BannerPojo>> getAppBanner();


    //全部视频
    @GET("fccommunity/appvideo/videoList")
    Observable<BasePerPageResp<VideoData>> videoList(@Query("member_id") String memberId,
                                                     @Query("page") int page,
                                                     @Query("per_page") int per_page
                                                     );


    //@提醒列表
    @GET("fccommunity/appmatrix/remindMembers")
    Observable<BaseResutlList<RemindPojo>> getReminds(@Query("member_id") String memberId,
                                                      @Query("name") String name
    );

    //点赞列表消息
    @GET("fccommunity/appmessage/likeList")
    Observable<BasePerPageResp<MessagePojo>> getlikeMessages( @Query("member_id") String memberId,
                                                               @Query("page") int page
    );

    //点赞和评论
    @GET("fccommunity/appmessage/remindList")
    Observable<BasePerPageResp<MessagePojo>> getRemindMessages( @Query("member_id") String memberId,
                                                               @Query("type") int type,
                                                               @Query("page") int page
    );


    //获取评论列表
    @GET("fccommunity/appmessage/commentList")
    Observable<BasePerPageResp<MessagePojo>> getCommentMessages( @Query("member_id") String memberId,
                                                                 @Query("type") int type,
                                                                 @Query("page") int page
    );


    /**
     * This is the only path here under fcmatrix rather than fccommunity. Because PostImageData is
     * not a RequestBody, Retrofit hands it to the request converter from SGsonConverterFactory,
     * which serialises it with Gson.
     */
    @POST("fcmatrix/appmatrix/updateLogo")
    Observable<BaseResult> updateLogo(@Body PostImageData postImageData);

    //保存轻课
    @POST("fccommunity/appvideo/save")
    Observable<BaseResult> postVideo(@Body RequestBody requestBody);


    //保存微课
    @POST("fccommunity/appmicinfo/save")
    Observable<BaseResult> postMic(@Body RequestBody requestBody);

    //删除一个item类型
    @FormUrlEncoded
    @POST("fccommunity/appcontent/delete")
    Observable<BaseResult> deletePublishItem(@Field("type") int type, @Field("id") int id);


    //拉黑用户
    @FormUrlEncoded
    @POST("fccommunity/appblacklist/addMatrix")
    Observable<BaseResult> pullBlackUser(@Field("matrix_id") int matrixId);

    //拉黑content
    @FormUrlEncoded
    @POST("fccommunity/appblacklist/addContent")
    Observable<BaseResult> pullBlackContent(@Field("type") int type, @Field("content_id") int contentId);

    //推荐话题分组
    @GET("fccommunity/apptopic/recommendedList")
    Observable<BasePerPageResp<RecommendPojo>> recommendedList(@Query("member_id") String memberId,
                                                               @Query("page") int page,
                                                               @Query("per_page") int per_page
    );


    //获取参与话题的人员列表
    @GET("fccommunity/apptopic/joinedList")
    Observable<BasePerPageResp<JoinPojo>> joinTopicList(@Query("member_id") String member_id,
                                                        @Query("page") int page,
                                                        @Query("per_page") int per_page);

    /**
     * Unlike joinTopic, which returns a bare BaseResult, joining a group yields
     * BaseData<JoinResult>, so the caller receives a payload describing the outcome.
     */
    @GET("fccommunity/appgroup/join")
    Observable<BaseData<JoinResult>> joinGroup(@Query("member_id") String memberId,
                                               @Query("group_id") int groupId);


    /**
     * Reverses joinGroup, but returns only a BaseResult, so no JoinResult payload comes back.
     */
    @GET("fccommunity/appgroup/quit")
    Observable<BaseResult> quitGroup(@Query("member_id") String member_id,
                                     @Query("group_id") int group_id);


    /**
     * Calls the same appgroup/joinedList endpoint as getGroupJoined, with the same two query keys.
     * The difference is that it decodes the items as JoinPojo instead of GroupPojo.
     */
    @GET("fccommunity/appgroup/joinedList")
    Observable<BasePerPageResp<JoinPojo>> joinGroupList(@Query("member_id") String memberId,
                                                        @Query("page") int page);

    /**
     * Takes no query parameters, and like getAppBanner it returns an unpaged BaseResutlList.
     */
    @GET("fccommunity/appmatrix/navList")
    Observable<BaseResutlList<NavPojo>> getNavList();

    /**
     * Returns the same BaseData<IdentityPojo> shape as getIdentity, so code that handles one
     * result can handle the other.
     */
    @GET("fccommunity/appmatrix/bindMatrix")
    Observable<BaseData<IdentityPojo>> bindMatrix(@Query("member_id") String memberId);

}
