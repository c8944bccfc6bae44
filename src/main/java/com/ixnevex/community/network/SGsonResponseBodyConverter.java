/*
 * Reads each response body once as a string and peeks at its code and msg through Check. A code of
 * 500 raises a DataException; otherwise the same string is decoded with the adapter for the
 * declared type.
 */
package com.ixnevex.community.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class SGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    SGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        String json = null;
        Check check = null;
        try {
            json = value.string();
            // A body that isn't a JSON object fails here. That exception is caught, so check stays
            // null and full decoding is still attempted below.
            check = gson.fromJson(json, Check.class);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // json stays null only if reading the body threw a non-IO exception, which is reported
        // with code 999.
        if (json == null){
            throw new DataException(999,"json is null",null);
        }

        // Only 500 is treated as an error; codes such as 200 or 401 pass through to full decoding.
        // The message gains a leading space, so "fail" becomes " fail".
        if (check != null && check.code == 500) {
            //数据异常
            throw new DataException(check.code, " "+check.msg,json);
        }

        // The whole text is parsed again into T, so a body whose shape doesn't fit T fails here
        // rather than at the Check step.
        try {
            return adapter.fromJson(json);
        } finally {
            value.close();
        }
    }
}
