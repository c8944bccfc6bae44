package com.pelbelio.news.mobile.live_xm.common;

import android.content.Context;
import android.util.Log;

/** Stand-in for the channel's usage counter upload (an analytics service): logged only. */
public class CountUtils {

    public static void upload(Context context) {
        Log.d("CountUtils", "upload");
    }
}
