// Stand-in for the "statistics2" analytics SDK (com.example.sdk2), which no registry serves:
// it only records the reported events (no analytics server is contacted).
package com.example.sdk2.statisticssdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Statistics2MainInit {
    /** Reported events, oldest first, e.g. "start:default", "stop:1700000000:35", "login:12:1". */
    public static final List<String> EVENTS = new ArrayList<>();

    private static synchronized void record(String event) {
        EVENTS.add(event);
        Log.d("Statistics2", event);
    }

    /** The app started, from [channel]. */
    public static void appStart(String channel) {
        record("start:" + channel);
    }

    /** The app went to the background: session start (epoch s) and seconds used. */
    public static void appStop(int startTime, int useTime) {
        record("stop:" + startTime + ":" + useTime);
    }

    /** A member signed in (type 1) or out (type 2). */
    public static void appLogin(String userId, int type) {
        record("login:" + userId + ":" + type);
    }
}
