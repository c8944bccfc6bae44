/*
 * Returns the application's label as the package manager loads it, converted to a plain string.
 */
package com.pelnelix.ventures.tm_discover.common;

import android.content.Context;

public class AppInfoUtils {

    /**
     * The application's label.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
