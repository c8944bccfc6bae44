package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

import com.google.gson.Gson;
import com.pelnelix.ventures.tm_qing_news.pojo.FloatShow;

/** Remembers how often and when the float ad was shown. */
public class FloatManager {
    private static final FloatManager INSTANCE = new FloatManager();

    public static FloatManager getInstance() {
        return INSTANCE;
    }

    public FloatShow getFloatConfig(Context context) {
        String json = context.getSharedPreferences("tm_qing_news_float", Context.MODE_PRIVATE).getString("float", null);
        FloatShow show = json == null ? null : new Gson().fromJson(json, FloatShow.class);
        return show == null ? new FloatShow() : show;
    }

    public void saveFloatConfig(Context context, FloatShow floatShow) {
        context.getSharedPreferences("tm_qing_news_float", Context.MODE_PRIVATE).edit().putString("float", new Gson().toJson(floatShow)).apply();
    }
}
