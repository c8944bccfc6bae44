/*
 * Reads this app's own package name and its installed version name.
 */
package com.dalvavik.ezhou.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
