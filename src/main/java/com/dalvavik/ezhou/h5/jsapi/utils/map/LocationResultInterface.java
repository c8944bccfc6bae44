package com.dalvavik.ezhou.h5.jsapi.utils.map;

import com.alibaba.fastjson.JSONObject;

public interface LocationResultInterface {
    /**
     * Receives one location result as a ResultJson object.
     */
    void locationResult(JSONObject json);
}
