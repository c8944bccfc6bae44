package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.util.Log;

/** Behaviour events (clicks, stays, shares, search); each is written to the log under "GSEvent". */
public class GSEventManager {
    private static GSEventManager instance;
    private boolean inSearch;
    private int channelId;
    private String channelName;
    private long channelStart;

    public static synchronized GSEventManager getInstance(Context context) {
        if (instance == null) {
            instance = new GSEventManager();
        }
        return instance;
    }

    private void log(String event, Object... values) {
        StringBuilder sb = new StringBuilder(event);
        for (Object v : values) {
            sb.append('|').append(v);
        }
        Log.i("GSEvent", sb.toString());
    }

    public void setInSearch(boolean inSearch) {
        this.inSearch = inSearch;
    }

    public void itemClickEvent(int id, String title) {
        log("itemClick", id, title, inSearch ? "search" : "list");
    }

    public void detailsStay(int id, String title, String url, boolean start, float percent) {
        log("detailsStay", id, title, url, start, percent);
    }

    public void copyEvent(int id, String title, String url) {
        log("copy", id, title, url);
    }

    public void shareEvent(int id, String title, String url, int type) {
        log("share", id, title, url, type);
    }

    public void like(int id, String title, String url) {
        log("like", id, title, url);
    }

    public void addCommentEvent(int id, String title, String url) {
        log("comment", id, title, url);
    }

    public void searchEvent(String keyword) {
        log("search", keyword);
    }

    public void setChannle(int plateId, String plateName) {
        channelId = plateId;
        channelName = plateName;
    }

    public void channelStay(boolean end) {
        if (end) {
            log("channelStay", channelId, channelName, System.currentTimeMillis() - channelStart);
        } else {
            channelStart = System.currentTimeMillis();
        }
    }

    public void channelChangeEvent() {
        log("channelChange", channelId, channelName);
    }
}
