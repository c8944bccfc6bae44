/*
 * Builds the code/msg/data envelope returned to page scripts, with 9999 for success and 9998 for
 * failure.
 */
package com.dalvavik.ezhou.h5.jsapi.utils;

import com.alibaba.fastjson.JSONObject;

public class ResultJson {
    private String data;
    private String msg;
    private int code;

    public static int SUCCESS_CODE = 9999;
    public static int FAIL_CODE = 9998;

    public ResultJson(int code, String data) {
        this.code = code;
        // The two-argument form stores an empty message, so the msg key holds "" rather than null.
        this.msg = "";
        this.data = data;
    }

    public ResultJson(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }


    /**
     * Builds a new object on each call and puts data in as the given string, without parsing it.
     */
    public JSONObject getJsonObj() {
        JSONObject object = new JSONObject();
        object.put("code", code);
        object.put("msg", msg);
        object.put("data", data);
        return object;
    }

}
