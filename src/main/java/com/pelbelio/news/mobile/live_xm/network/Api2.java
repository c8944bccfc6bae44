/*
 * Declares the Retrofit interface of the live service v2 and keeps one built Service per SaaS URL.
 * getService returns the Service for Config's current SaaS URL, which the holder builds through
 * its lambda on first use. Each call names the site either by a single "domain" header or by a
 * header map. LiveConfigResp mirrors the nesting of the getLiveConfig reply down to its upload
 * settings.
 */
package com.pelbelio.news.mobile.live_xm.network;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.network.ServiceHolder;
import com.pelbelio.news.mobile.base.rep.HistoryListRep;
import com.pelbelio.news.mobile.base.rep.PermissonRep;
import com.pelbelio.news.mobile.live_xm.pojo.BaseResult;
import com.pelbelio.news.mobile.live_xm.pojo.GraphicResp;
import com.pelbelio.news.mobile.live_xm.pojo.ImageRequest;
import com.pelbelio.news.mobile.live_xm.pojo.TResult;
import com.pelbelio.news.mobile.live_xm.pojo.UpdatePicRequest;
import com.pelbelio.news.mobile.live_xm.pojo.UploadImageConfig;
import com.pelbelio.news.mobile.live_xm.pojo.VideoCategory;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The live service v2 (app config liveVersion "V2") on the SaaS URL (Config.getSaasUrl); the site is
 * named by the "domain" header (its base URL) or the app config's header map. Paths are named after
 * the methods, under live/api/v2/.
 */
public class Api2 {

    /**
     * Unlike Api, this holder keeps the Service proxy itself, so callers get the interface
     * directly with no wrapper object.
     */
    private static final ServiceHolder<Service> HOLDER = new ServiceHolder<>(url -> ServiceHolder.create(url, Service.class));

    /** Built on first use, and again when the SaaS URL has changed. */
    public static Service getService() {
        return HOLDER.get(Config.getInstance().getSaasUrl());
    }

    /** The live config of the site: where image-text uploads go. */
    public static class LiveConfigResp {
        /**
         * Each level is null when its key is missing from the reply, so reading down to
         * uploadConfig needs a null check at every step.
         */
        public Data data;

        public static class Data {
            public TenantInfo tenantInfo;
        }

        public static class TenantInfo {
            public ConfigJson configJson;
        }

        public static class ConfigJson {
            public UploadImageConfig uploadConfig;
        }
    }

    public interface Service {
        @GET("live/api/v2/getPlateList")
        Observable<List<VideoCategory>> getPlateList(@Header("domain") String domain);

        @GET("live/api/v2/getLiveList")
        Observable<TResult<List<com.pelbelio.news.mobile.live_xm.pojo.Live2Details>>> getLiveList(@Header("domain") String domain, @Query("plate_id") int plateId, @Query("page") int page);

        /**
         * Retrofit turns each header map entry into a header through its string form and rejects a
         * null key or a null value.
         */
        @GET("live/api/v2/getPermissionV2")
        Observable<PermissonRep> getPermissionV2(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> map);

        @GET("live/api/v2/getHistoryListV2")
        Observable<HistoryListRep> getHistoryListV2(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> map);

        @GET("live/api/v2/getLiveConfig")
        Observable<LiveConfigResp> getLiveConfig(@HeaderMap Map<String, Object> header);

        @POST("live/api/v2/sendLiveImageV2")
        Observable<BaseResult> sendLiveImageV2(@HeaderMap Map<String, Object> header, @Body ImageRequest request);

        @GET("live/api/v2/imageTextList")
        Observable<TResult<GraphicResp>> imageTextList(@Header("domain") String domain, @Query("page") int page, @Query("live_id") int liveId);

        @POST("live/api/v2/updateImageText")
        Observable<BaseResult> updateImageText(@Header("domain") String domain, @Body UpdatePicRequest request);

        @POST("live/api/v2/delImageText")
        Observable<BaseResult> delImageText(@Header("domain") String domain, @Body UpdatePicRequest request);
    }
}
