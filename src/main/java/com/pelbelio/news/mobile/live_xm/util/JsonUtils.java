/*
 * Both directions go through one shared Gson; fromJson catches any exception, prints it and
 * returns null, so a null result means unreadable JSON to callers.
 */
package com.pelbelio.news.mobile.live_xm.util;

import com.google.gson.Gson;

/** JSON to objects and back; bad JSON gives null. */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
