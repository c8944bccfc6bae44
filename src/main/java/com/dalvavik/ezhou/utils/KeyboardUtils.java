package com.dalvavik.ezhou.utils;

import android.app.Activity;

public class KeyboardUtils {

    /**
     * Keeps an input field above the soft keyboard in full-screen pages.
     */
    public static void fixAndroidBug5497(Activity activity) {
        com.blankj.utilcode.util.KeyboardUtils.fixAndroidBug5497(activity);
    }
}
