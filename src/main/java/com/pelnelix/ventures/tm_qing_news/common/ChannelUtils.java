package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.tm_qing_news.pojo.ChannelWarp;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel cache of a news home (one per buildType): all channels the server gave, and the
 * user's own selection ("my channels"), which the channel editor saves. Without a saved
 * selection the first {@link #setDefaultNum default number} of channels (all if 0) are mine.
 */
public class ChannelUtils {
    private static final String SP = "tm_qing_news_channel";
    private static int defaultNum;

    public static void setDefaultNum(int num) {
        defaultNum = num;
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP, Context.MODE_PRIVATE);
    }

    public static void saveAllChannel(Context context, Integer buildType, List<PCategory.Category> categories) {
        sp(context).edit().putString("all_" + buildType, new Gson().toJson(categories == null ? new ArrayList<>() : categories)).apply();
    }

    /** Saves the user's selection (from the channel editor). */
    public static void saveMyChannel(Context context, Integer buildType, List<PCategory.Category> categories) {
        sp(context).edit().putString("my_" + buildType, new Gson().toJson(categories)).apply();
    }

    private static List<PCategory.Category> read(Context context, String key) {
        String json = sp(context).getString(key, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<PCategory.Category>>() {
        }.getType());
    }

    /**
     * My channels and the others. The first {@code fixCount} channels of the server list always
     * lead my channels; saved channels the server no longer has are dropped.
     */
    public static ChannelWarp getChannelWarp(Context context, Integer buildType, int fixCount) {
        List<PCategory.Category> all = read(context, "all_" + buildType);
        if (all == null) {
            all = new ArrayList<>();
        }
        List<PCategory.Category> saved = read(context, "my_" + buildType);
        List<PCategory.Category> mine = new ArrayList<>();
        List<PCategory.Category> other = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            PCategory.Category category = all.get(i);
            boolean isMine;
            if (i < fixCount) {
                isMine = true;
            } else if (saved != null) {
                isMine = indexOf(saved, category.plateId) >= 0;
            } else {
                isMine = defaultNum <= 0 || i < defaultNum;
            }
            (isMine ? mine : other).add(category);
        }
        if (saved != null) {
            List<PCategory.Category> ordered = new ArrayList<>(mine.subList(0, Math.min(fixCount, mine.size())));
            for (PCategory.Category s : saved) {
                int index = indexOf(mine, s.plateId);
                if (index >= 0 && indexOf(ordered, s.plateId) < 0) {
                    ordered.add(mine.get(index));
                }
            }
            mine = ordered;
        }
        ChannelWarp warp = new ChannelWarp();
        warp.myChannel = mine;
        warp.otherChannel = other;
        return warp;
    }

    private static int indexOf(List<PCategory.Category> list, int plateId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).plateId == plateId) {
                return i;
            }
        }
        return -1;
    }
}
