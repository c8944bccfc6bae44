/*
 * Converts between JSON text and objects through one shared Gson instance.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import com.google.gson.Gson;

public class JsonUtils {
    /**
     * Gson instances are thread-safe, so one static instance serves every call.
     */
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
