/*
 * Converts between JSON strings and Java objects with Gson. stringToObject and objectToString
 * share one configured instance. stringToList parses the text as a JSON array and converts each
 * element with a new default Gson.
 */
package com.dalvavik.ezhou.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {
    /**
     * With LAZILY_PARSED_NUMBER, a JSON number read into an Object-typed target keeps its text and
     * is not forced to Double, so 1 does not become 1.0.
     */
    private static Gson mGson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();

    /**
     *
     * 描述：json字符串转成Object对象
     *
     *
     * Object
     */
    public static Object stringToObject(String str, Class c) {

        return  mGson.fromJson(str,c);
    }

    /**
     *
     * 描述：object转成Json字符串
     *
     *
     * Object
     */
    public static <T> String objectToString(T obj) {
        return  mGson.toJson(obj);
    }

    /**
     *
     * 描述：json字符串转成list<Object>
     *
     *
     * List<T>
     */
    public static <T> List<T> stringToList(String str,Class<T> cls){
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();
        // getAsJsonArray throws IllegalStateException when the top-level JSON is not an array, so
        // an object or a primitive input fails here.
        JsonArray arry = (JsonArray) new JsonParser().parse(str).getAsJsonArray();
        for (JsonElement jsonElement : arry) {
            list.add(gson.fromJson(jsonElement, cls));
        }

        return list;
    }
}
