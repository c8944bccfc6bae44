package com.pelbelio.news.mobile.live_xm.util;

/** Countdown text to a start time (milliseconds since the epoch): "X天X时X分", or "" once it is past. */
public class VideoTimeUtils {

    public static String countDownTime(long startTime) {
        long left = (startTime - System.currentTimeMillis()) / 60000;
        if (left <= 0) {
            return "";
        }
        long days = left / (24 * 60);
        long hours = left / 60 % 24;
        long minutes = left % 60;
        return (days > 0 ? days + "天" : "") + (days > 0 || hours > 0 ? hours + "时" : "") + minutes + "分";
    }
}
