/*
 * Records usage events by writing each one as a single line to the Android info log; nothing in
 * this code sends them anywhere else. Each public method passes its event name and its arguments,
 * in order, to log, which joins them into one line.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.util.Log;

/** Usage statistics: each event is written to the log under the tag "Statistics". */
public class StatisticsManager {
    private static void log(String event, Object... values) {
        // The line is the event name followed by each value, with a '|' before each value. For
        // example, searchInfo("u1", "rain") logs "searchInfo|u1|rain", and a null value appears as
        // "null".
        StringBuilder sb = new StringBuilder(event);
        for (Object v : values) {
            sb.append('|').append(v);
        }
        Log.i("Statistics", sb.toString());
    }

    /**
     * The unnamed int and String arguments appear in the log only by position, so a caller must
     * pass them in this order for the fields to line up.
     */
    public static void pageInfoVisit(String mobile, String plateId, String plateName, int a, int b, int c, String d, String e, String f, String g) {
        log("pageInfoVisit", mobile, plateId, plateName, a, b, c, d, e, f, g);
    }

    public static void showDetails(String mobile, String id, String title, String a, String b, int c, String d, String e, String f, String g) {
        log("showDetails", mobile, id, title, a, b, c, d, e, f, g);
    }

    public static void shareInfo(String mobile, String id, String title, int channel, int type) {
        log("shareInfo", mobile, id, title, channel, type);
    }

    public static void commentAry(String mobile, String id, String title, String content, int type) {
        log("commentAry", mobile, id, title, content, type);
    }

    public static void searchInfo(String mobile, String keyword) {
        log("searchInfo", mobile, keyword);
    }

    public static void thumbsUp(String mobile, String id, String title, int a, int type) {
        log("thumbsUp", mobile, id, title, a, type);
    }

    /**
     * The boolean is logged as "true" or "false".
     */
    public static void collect(String mobile, String id, String title, int type, boolean collect) {
        log("collect", mobile, id, title, type, collect);
    }
}
