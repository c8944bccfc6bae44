/*
 * Wraps android.util.Log so that debug and error messages print only after setEnable(true); sDebug
 * starts false, so all output is dropped until then.
 */
package com.ixnevex.tmkit.dev.track2.utils;

import android.util.Log;

/**
 * 简单的日志输出打印管理
 *
 */
public class Logger {
    public static boolean sDebug = false;

    public static void setEnable(boolean enabled){
        sDebug = enabled;
    }

    public static void d(String tag, String msg){
        if (sDebug){
            Log.d(tag, msg);
        }
    }

    /**
     * 记录错误信息
     */
    public static void e(String tag, String msg){
        if (sDebug){
            Log.e(tag, msg);
        }
    }
}
