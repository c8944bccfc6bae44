/*
 * Holds the server base URL and exposes backend endpoints as RxHttp calls that post JSON and
 * return an Observable.
 */
package com.dalvavik.ezhou.rxhttp.api;

import com.google.gson.JsonObject;
import com.dalvavik.ezhou.utils.JsonUtil;
import com.dalvavik.ezhou.utils.open.ZCHelper;

import io.reactivex.rxjava3.core.Observable;

import rxhttp.wrapper.param.RxHttp;

public class API_OPERATE {

    /**
     * Read once when the class loads, so any later change to ZCHelper's server address is not
     * picked up. Being public and non-final, it can also be reassigned by other code.
     */
    public static String baseUrl = ZCHelper.getInstance().getServerAddr();

    public API_OPERATE() {
    }


    /**
     * 人脸核验初始化
     */
    public Observable<String> faceVerify(String metaInfo,String username,String certifyType,String idCard) {
        // metaInfo is parsed from a JSON string into an object so that it is sent as a nested JSON
        // value rather than as a quoted string.
        return RxHttp.postJson(baseUrl + "/oxm-user-center/user/faceCertify/initFaceCertify")
                .add("metaInfo", JsonUtil.stringToObject(metaInfo, JsonObject.class))
                .add("username", username)
                .add("certifyType",certifyType)
                .add("idCard",idCard)
                .asBaseResponse(String.class);
    }
}
