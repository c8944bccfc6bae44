package com.dalvavik.ezhou.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Utils {

    /**
     * Hands url to the app that handles it (browser, pay app, dialer); a toast when none does.
     */
    public static void openBrowser(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ViewUtil.toastMsg(activity, "未找到可以打开该链接的应用");
        }
    }
}
