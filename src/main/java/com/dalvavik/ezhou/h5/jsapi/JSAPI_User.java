/*
 * Returns the stored auth token to page scripts inside the ResultJson code/msg/data envelope.
 */
package com.dalvavik.ezhou.h5.jsapi;

import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.dalvavik.ezhou.h5.dsbridge.CompletionHandler;
import com.dalvavik.ezhou.h5.jsapi.utils.ResultJson;
import com.dalvavik.ezhou.utils.UserUtils;

import java.lang.ref.WeakReference;

public class JSAPI_User {

    private WeakReference<FragmentActivity> weakReference;

    public JSAPI_User(WeakReference<FragmentActivity> weakReference) {
        this.weakReference = weakReference;
    }


    @JavascriptInterface
    public void getUserToken(Object msg, CompletionHandler<JSONObject> handler) {
        JSONObject userObj = new JSONObject();
        userObj.put("token", UserUtils.getAuthToken());
        // The token object is serialised to text before wrapping, so data arrives as a JSON
        // string, e.g. {"code":9999,"msg":"","data":"{\"token\":\"...\"}"}.
        handler.complete(new ResultJson(ResultJson.SUCCESS_CODE, userObj.toString()).getJsonObj());
    }

}
