/*
 * Turns each behaviour event of the video and live screens into one debug log line, tagged
 * "GSEventManager", holding the event's name and its fields. getInstance lazily makes the single
 * shared instance, and every public method hands its name and arguments to the private event
 * method.
 */
package com.pelbelio.news.mobile.live_xm.common;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the behaviour-analytics events of the video/live screens (stay times, clicks,
 * shares, favorites, comments): no analytics service is rebuilt here, each event is logged.
 */
public class GSEventManager {

    private static GSEventManager sInstance;

    /**
     * Synchronized so two threads asking at once cannot both see null and make two instances; the
     * context is not used.
     */
    public static synchronized GSEventManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GSEventManager();
        }
        return sInstance;
    }

    private void event(String name, Object... fields) {
        // Arrays.toString prints an empty array as "[]", so an event without fields logs as its
        // name followed by "[]".
        Log.d("GSEventManager", name + " " + Arrays.toString(fields));
    }

    public void detailsStay(Object... fields) {
        event("detailsStay", fields);
    }

    public void trackShare(Object... fields) {
        event("trackShare", fields);
    }

    public void itemClickEvent(Object... fields) {
        event("itemClickEvent", fields);
    }

    public void setChannle(Object... fields) {
        event("setChannle", fields);
    }

    public void channelStay(boolean pause) {
        // The boolean is boxed into a one-element varargs array, so it logs as "[true]" or
        // "[false]".
        event("channelStay", pause);
    }

    public void channelChangeEvent() {
        event("channelChangeEvent");
    }

    public void addStar(Object... fields) {
        event("addStar", fields);
    }

    public void collectionEvent(Object... fields) {
        event("collectionEvent", fields);
    }

    public void starComment() {
        event("starComment");
    }

    public void addComment(Object... fields) {
        event("addComment", fields);
    }

    public void deleteComment() {
        event("deleteComment");
    }
}
