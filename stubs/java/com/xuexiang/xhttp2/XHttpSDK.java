// Stand-in for XHttp2 (com.github.xuexiangjys:XHttp2, not served): the members the shell calls.
package com.xuexiang.xhttp2;

import android.app.Application;

public final class XHttpSDK {
    public static void init(Application application) { }
    public static void debug(String tag) { }
    public static void cancelRequest(String url) { XHttp.getInstance().cancel(url); }
}
