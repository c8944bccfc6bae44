/*
 * Holds two shared string constants and builds request headers (token plus JSON content type),
 * either as an Object-valued map or as a String-valued map for APIs that need one or the other.
 */
package org.quavetor.app.config;

import android.content.Context;

import java.util.HashMap;

import org.quavetor.lib.utils.CommUtils;

public class AppConfig {
    public static String EXTEND = "baoliao_change_score";
    public static String FROM_COMPONENT = "bursta01";


    public static HashMap<String, Object> getHeaders(Context context) {
        HashMap<String, Object> headers = new HashMap<>();
        // The token is fetched through CommUtils on each call, so every map reflects the token
        // current at that moment.
        headers.put("token", CommUtils.INSTANCE.getToken());
        headers.put("Content-Type", "application/json");
        return headers;
    }

    public static HashMap<String, String> getHeadersStr(Context context) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("token", CommUtils.INSTANCE.getToken());
        headers.put("Content-Type", "application/json");
        return headers;
    }

}
