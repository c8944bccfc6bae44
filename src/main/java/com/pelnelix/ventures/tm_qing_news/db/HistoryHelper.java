package com.pelnelix.ventures.tm_qing_news.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.TextView;

import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import java.util.HashMap;
import java.util.Map;

/**
 * The read history of news items: an opened item's title is shown grey in every list. Kept in
 * preferences, loaded the first time a list binds an item.
 */
public class HistoryHelper {
    private static final String SP = "tm_qing_news_history";
    private static final Map<Long, History> HISTORY = new HashMap<>();
    private static boolean loaded;

    private static synchronized void load(Context context) {
        if (loaded) {
            return;
        }
        loaded = true;
        for (Map.Entry<String, ?> e : prefs(context).getAll().entrySet()) {
            long id = Long.parseLong(e.getKey());
            HISTORY.put(id, new History(id, (Long) e.getValue()));
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP, Context.MODE_PRIVATE);
    }

    public static synchronized Map<Long, History> getAllHistory() {
        return new HashMap<>(HISTORY);
    }

    public static void setReadState(Map<Long, History> historyMap, Information information) {
        information.isRead = historyMap != null && historyMap.containsKey((long) information.informationId);
    }

    /** Shows the item's title, grey if the item was read, else in the list title colour. */
    public static void bind(Information information, TextView title) {
        load(title.getContext());
        title.setText(information.informationTitle);
        synchronized (HistoryHelper.class) {
            information.isRead = HISTORY.containsKey((long) information.informationId);
        }
        title.setTextColor(information.isRead ? Color.GRAY : parse(ServerConfig.itemTitleTextColor));
    }

    /** Records the item as read and greys its title. */
    public static void clickInformation(Information information, TextView title) {
        load(title.getContext());
        long now = System.currentTimeMillis();
        synchronized (HistoryHelper.class) {
            HISTORY.put((long) information.informationId, new History(information.informationId, now));
        }
        prefs(title.getContext()).edit().putLong(String.valueOf(information.informationId), now).apply();
        information.isRead = true;
        title.setTextColor(Color.GRAY);
    }

    private static int parse(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.rgb(0x42, 0x42, 0x42);
        }
    }
}
