/*
 * Keeps a JSON array of watched videos under the key "fcvideo". Each add builds a new array with
 * the new video first and copies the old entries after it.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

/** The user's footprints: the videos they watched, newest first, kept in the app's preferences. */
public class FootprintUtils {

    private static final String SP = "live_xm_footprint";
    private static final int MAX = 100;

    public static void addFcvideoFootprint(Context context, int videoId, String title, String summary, String thumbnail) {
        SharedPreferences sp = context.getSharedPreferences(SP, Context.MODE_PRIVATE);
        try {
            JSONArray old = new JSONArray(sp.getString("fcvideo", "[]"));
            JSONArray list = new JSONArray();
            list.put(new JSONObject().put("id", videoId).put("title", title).put("summary", summary)
                    .put("thumbnail", thumbnail).put("time", System.currentTimeMillis()));
            // Copies old entries in order and skips any with the same id, so a rewatched video
            // moves to the front. It stops at MAX: with 100 stored, adding a new video keeps the
            // new one and the first 99 old ones.
            for (int i = 0; i < old.length() && list.length() < MAX; i++) {
                if (old.getJSONObject(i).optInt("id") != videoId) {
                    list.put(old.getJSONObject(i));
                }
            }
            sp.edit().putString("fcvideo", list.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
