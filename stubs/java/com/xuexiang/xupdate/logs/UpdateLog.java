// Stand-in for XUpdate (com.github.xuexiangjys:XUpdate, not served): the members the shell calls.
package com.xuexiang.xupdate.logs;

import android.util.Log;

public final class UpdateLog {
    public static void d(String msg) { Log.d("XUpdate", msg); }
    public static void e(String msg) { Log.e("XUpdate", msg); }
}
