/*
 * Returns the full display height in pixels from getRealMetrics, which counts the system bars too,
 * or 0 when no WindowManager service is returned.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {

    /***
     * 获取屏幕的高度
     *
     */
    public static int getScreenHeightPx(Context context){
        WindowManager windowManager=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics=new DisplayMetrics();
        if (windowManager!=null){
            windowManager.getDefaultDisplay().getRealMetrics(outMetrics);
            return outMetrics.heightPixels; //获取屏幕的高度
        }
        return 0;
    }
}
