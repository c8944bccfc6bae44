package com.ixnevex.matrixnum.utils;

import android.util.Log;

/**
 * Stand-in for the statistics service's search report: no such service is rebuilt here, the report
 * is written to the log.
 */
public class StatisticsManager {

    public static void searchInfo(String mobile, String keyword) {
        Log.d("StatisticsManager", "searchInfo " + mobile + " " + keyword);
    }
}
