package com.pelbelio.news.mobile.live_xm.util;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the statistics service's reporting (views, plays, likes, shares, comments,
 * favorites): no such service is rebuilt here, each report is written to the log.
 */
public class StatisticsManager {

    private static void report(String event, Object... fields) {
        Log.d("StatisticsManager", event + " " + Arrays.toString(fields));
    }

    public static void shareInfo(Object... fields) {
        report("shareInfo", fields);
    }

    public static void pageInfoVisit(Object... fields) {
        report("pageInfoVisit", fields);
    }

    public static void thumbsUp(Object... fields) {
        report("thumbsUp", fields);
    }

    public static void collect(Object... fields) {
        report("collect", fields);
    }

    public static void showDetails(Object... fields) {
        report("showDetails", fields);
    }

    public static void newsVideoPlay(Object... fields) {
        report("newsVideoPlay", fields);
    }

    public static void commentAry(Object... fields) {
        report("commentAry", fields);
    }
}
