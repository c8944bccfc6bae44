/*
 * Turns a popup's PopData into a screen change, either a local Activity or Fragment screen or a
 * web page. For local targets, androidInfo.src picks the screen and androidInfo.paramStr carries
 * its arguments. For Fragments the arguments are either passed through raw or unpacked into title,
 * url, showTitle and extra Bundle entries before going to WrapActivity.start. Web links open one
 * of two hard-coded web activities, chosen by the URL prefix.
 */
package com.ixnevex.fc.android.sdk.navi.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnevex.fc.android.sdk.navi.pojo.AndroidMaps;
import com.ixnevex.fc.android.sdk.navi.pojo.PopPojo;
import com.ixnevex.fc.android.sdk.navi.ui.WrapActivity;

import java.util.Map;

public class NavigateUtils {
    public static String shopUrl = "https://shop.example";

    public static void navigate(Context context, PopPojo.PopData popData) {
        // Any failure, such as an unknown class name, a null field or bad JSON, is caught below,
        // so the call just does nothing visible.
        try {
            //1：跳转本地(Activity或Fragment)  其他:外部Url
            if (popData.natives == 1) {
                if (popData.androidInfo != null) {
                    // Checked before the Fragment test, so a src containing both words opens as an
                    // Activity, and a src containing neither opens nothing.
                    if (popData.androidInfo.src.contains("Activity")) {
                        Class activityClass = Class.forName(popData.androidInfo.src);
                        Intent intent = new Intent();
                        intent.setClass(context, activityClass);

                        // The same string is sent under two extra keys so the target can read
                        // either one.
                        intent.putExtra("paramStr", popData.androidInfo.paramStr);
                        intent.putExtra("json_parameter", popData.androidInfo.paramStr);
                        context.startActivity(intent);
                    } else if (popData.androidInfo.src.contains("Fragment")) {
                        String title = "";
                        String url = "";
                        boolean showTitle = true;
                        Bundle bundle = new Bundle();
                        // A paramStr containing "[" is treated as opaque JSON: it is passed on
                        // whole, the popup's title is used and src becomes the url.
                        if (popData.androidInfo.paramStr.contains("[")) {
                            title = popData.title;
                            url = popData.androidInfo.src;
                            bundle.putString("json_parameter", popData.androidInfo.paramStr);
                        } else {
                            // In the map branch the title bar stays hidden unless the map sets it.
                            showTitle = false;
                            AndroidMaps fragMaps = new Gson().fromJson(popData.androidInfo.paramStr, AndroidMaps.class);
                            for (Map.Entry<String, String> entry : fragMaps.map.entrySet()) {
                                if (entry.getKey().equals("title")) {
                                    title = entry.getValue();
                                } else if (entry.getKey().equals("url")) {
                                    url = entry.getValue();
                                } else if (entry.getKey().equals("showTitle")) {
                                    // Only "1" turns the title bar on: "0" gives false, while a
                                    // non-number such as "yes" throws and the catch skips the
                                    // navigation.
                                    showTitle = Integer.parseInt(entry.getValue()) == 1;
                                } else {
                                    // Any other key is copied into the Bundle as a string argument
                                    // for the Fragment.
                                    bundle.putString(entry.getKey(), entry.getValue());
                                }
                            }
                        }
                        WrapActivity.start(context, title, url, bundle, showTitle);
                    }
                }
            } else {
                // Compares against a literal prefix, not the shopUrl field, so changing that field
                // does not change this choice.
                if (popData.popupUrl.startsWith("https://shop.example")) {
                    Class activityClass = Class.forName("com.pelnelix.ventures.tm_qing_news.web.NoTitleH5InterceptActivity");
                    Intent intent = new Intent();
                    intent.setClass(context, activityClass);
                    intent.putExtra("url", popData.popupUrl);
                    context.startActivity(intent);
                } else {
                    Class activityClass = Class.forName("com.pelnelix.ventures.tm_qing_news.web.H5Activity");
                    Intent intent = new Intent();
                    intent.setClass(context, activityClass);
                    // Builds {"pic_type":1,"h5url":<popupUrl>,"ext_url":1} and sends it as
                    // paramStr.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("pic_type", 1);
                    jsonObject.addProperty("h5url", popData.popupUrl);
                    jsonObject.addProperty("ext_url", 1);
                    intent.putExtra("paramStr", jsonObject.toString());
                    context.startActivity(intent);
                }
            }

        } catch (Exception e) {
            // The error is only printed, and the caller gets no signal that navigation failed.
            e.printStackTrace();
        }
    }
}
