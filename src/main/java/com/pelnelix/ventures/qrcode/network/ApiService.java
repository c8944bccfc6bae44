package com.pelnelix.ventures.qrcode.network;

import com.pelnelix.ventures.qrcode.pojo.SaveDeviceRes;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** The scan page's calls (relative to Config's base URL); each path is named after its method. */
public interface ApiService {
    @FormUrlEncoded
    @POST("qrcode/api/saveDevice")
    Observable<SaveDeviceRes> saveDevice(@Field("data") String data);

    @GET
    Observable<Object> storeTips(@Url String url);
}
