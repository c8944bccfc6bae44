package com.pelnelix.ventures.tm_discover.network;

import com.pelnelix.ventures.tm_discover.pojo.HomeServiceListBean;
import com.pelnelix.ventures.tm_discover.pojo.Plates;
import com.pelnelix.ventures.tm_discover.pojo.SaveHomeServiceBean;
import com.pelnelix.ventures.tm_discover.pojo.ServiceAuthenticationStateBean;
import com.pelnelix.ventures.tm_discover.pojo.TMWeather;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * 获取首页菜单
     *
     * @return
     */
    @GET("fcfind/Api/getIndexList")
    Observable<Plates> getIndex(@Query("plate_id") int plateId);

    /**
     * 获取已设置首页服务
     *
     * @param plateId   平台id
     * @param memberId 用户id
     * @return
     */
    @GET("fcfind/appservice/recommendList")
    Observable<HomeServiceListBean> getHomeServiceList(@Query("plate_id") int plateId, @Query("member_id") int memberId);

    /**
     * 保存首页设置
     *
     * @return
     */
    @POST("fcfind/appservice/settingRecommend")
    Observable<Object> saveHomeServices(@Body SaveHomeServiceBean bean);

    /**
     * 获取天气
     *
     * @param url   完整url
     * @param area
     * @return
     */
    @GET
    Observable<TMWeather> getWeather(@Url String url, @Query("area") String area);

    /**
     * 上传统计信息
     *
     * @param url
     * @param a
     * @param b
     * @param c
     * @param d
     * @param e
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<Object> tongji(@Url String url, @Field("a") String a, @Field("b") String b, @Field("c") String c, @Field("d") String d, @Field("e") String e);


    /**
     * 获取实名授权信息
     *
     * @param service_id
     * @param member_id
     * @return
     */
    @GET("fcfind/api/getAuthorizeInfo")
    Observable<ServiceAuthenticationStateBean> getAuthenticationState(@Query("service_id") int service_id, @Query("member_id") int member_id);

    /**
     * 确认实名授权信息
     *
     * @param service_id
     * @param member_id
     * @return
     */
    @FormUrlEncoded
    @POST("fcfind/api/updateAuthorizeStatus")
    Observable<Object> confirmAuthenticationServer(@Field("service_id") int service_id, @Field("member_id") int member_id);

}
