/*
 * Callback contract that delivers one scan outcome as a fastjson JSONObject.
 */
package com.dalvavik.ezhou.h5.jsapi.utils.qroce;

import com.alibaba.fastjson.JSONObject;

public interface ScanResultInterface {
    void scanResult(JSONObject json);
}
