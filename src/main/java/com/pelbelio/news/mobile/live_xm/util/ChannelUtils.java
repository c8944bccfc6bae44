package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelbelio.news.mobile.live_xm.pojo.VideoCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels of the video/live home per type: the server's list (all) and the user's own order
 * (mine, set in ChanelManageActivity), kept in the preferences file "live_xm_channel".
 */
public class ChannelUtils {

    private static final String SP = "live_xm_channel";

    public static class ChannelWarp {
        public List<VideoCategory> myChannel = new ArrayList<>();
        public List<VideoCategory> otherChannel = new ArrayList<>();
    }

    public static void saveAllChannel(Context context, List<VideoCategory> all, String type) {
        if (context != null && all != null) {
            context.getSharedPreferences(SP, Context.MODE_PRIVATE).edit().putString("all_" + type, new Gson().toJson(all)).apply();
        }
    }

    public static void saveMyChannel(Context context, List<VideoCategory> mine, String type) {
        context.getSharedPreferences(SP, Context.MODE_PRIVATE).edit().putString("my_" + type, new Gson().toJson(mine)).apply();
    }

    /**
     * The user's channels in their order, limited to the server's list (data, or the saved one when
     * null); channels the user has not placed yet come after them. otherChannel: the rest.
     */
    public static ChannelWarp getChannelWarp(Context context, String type, List<VideoCategory> data) {
        List<VideoCategory> all = data != null ? data : read(context, "all_" + type);
        List<VideoCategory> mine = read(context, "my_" + type);
        ChannelWarp warp = new ChannelWarp();
        if (mine.isEmpty()) {
            warp.myChannel.addAll(all);
            return warp;
        }
        for (VideoCategory m : mine) {
            for (VideoCategory a : all) {
                if (a.getPlate_id() == m.getPlate_id()) {
                    warp.myChannel.add(a);
                }
            }
        }
        for (VideoCategory a : all) {
            if (!contains(mine, a)) {
                warp.otherChannel.add(a);
            }
        }
        return warp;
    }

    private static boolean contains(List<VideoCategory> list, VideoCategory c) {
        for (VideoCategory v : list) {
            if (v.getPlate_id() == c.getPlate_id()) {
                return true;
            }
        }
        return false;
    }

    private static List<VideoCategory> read(Context context, String key) {
        String json = context == null ? null : context.getSharedPreferences(SP, Context.MODE_PRIVATE).getString(key, null);
        List<VideoCategory> list = json == null ? null : new Gson().fromJson(json, new TypeToken<List<VideoCategory>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }
}
