package com.ixnevex.tvlive2.network;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.network.ServiceHolder;
import com.ixnevex.tvlive2.data.RadioProgram;
import com.ixnevex.tvlive2.data.RadioTvData;
import com.ixnevex.tvlive2.data.ShowListResp;
import com.ixnevex.tvlive2.data.TvProgramData;
import com.ixnevex.tvlive2.data.TvRadioConfig;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

/**
 * The TV/radio service on the site's base URL (Config.getBaseUrl), where the channel's H5 pages
 * live too (application/tvradio/h5/...). The paths are named after the methods.
 */
public class Api {

    private static final ServiceHolder<Api> HOLDER = new ServiceHolder<>(Api::new);

    public final Service service;

    private Api(String baseUrl) {
        service = ServiceHolder.create(baseUrl, Service.class);
    }

    /** Built on first use, and again when the site's base URL has changed. */
    public static Api getInstance() {
        return HOLDER.get(Config.getInstance().getBaseUrl());
    }

    public interface Service {
        /** Stations of a channel: type 1 TV, 2 radio. */
        @GET("application/tvradio/api/radioList")
        Observable<RadioTvData> radioList(@HeaderMap Map<String, String> header, @Query("other_class_id") int otherClassId,
                                          @Query("page") int page, @Query("type") int type);

        /** A radio station's schedule for a day (yyyy-MM-dd, empty for today). */
        @GET("application/tvradio/api/radioProgramList")
        Observable<RadioProgram> radioProgramList(@HeaderMap Map<String, String> header, @Query("page") int page,
                                                  @Query("radio_id") int radioId, @Query("date") String date);

        /** A TV station's schedule for a day (yyyy-MM-dd, empty for today). */
        @GET("application/tvradio/api/tvProgramList")
        Observable<TvProgramData> tvProgramList(@HeaderMap Map<String, String> header, @Query("page") int page,
                                                @Query("tv_id") int tvId, @Query("date") String date);

        /** A station's program list (albums with their videos or audios); show_type tv or radio. */
        @GET("application/tvradio/api/showList")
        Observable<ShowListResp> showList(@HeaderMap Map<String, String> header, @Query("show_id") int showId,
                                          @Query("show_type") String showType, @Query("page") int page);

        /** Counts one listen of a station. */
        @GET("application/tvradio/api/incRadioScan")
        Observable<Object> incRadioScan(@Query("radio_id") int radioId);

        /** Channel settings: schedule days and whether the program-list menu shows. */
        @GET("application/tvradio/api/getConfig")
        Observable<TvRadioConfig> getConfig(@HeaderMap Map<String, String> header);
    }
}
