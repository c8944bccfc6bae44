/*
 * Starts a native screen for a page request. For the scan and location screens, it also registers
 * a listener on ActivityResultUtil that forwards the screen's JSON result to the page's
 * CompletionHandler. The screen is started first and the listener is set right after, on the same
 * thread. Other activity classes are started without a listener, so their handler is not completed
 * here.
 */
package com.dalvavik.ezhou.h5.jsapi.utils;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dalvavik.ezhou.h5.dsbridge.CompletionHandler;
import com.dalvavik.ezhou.h5.jsapi.utils.map.LocationResultInterface;
import com.dalvavik.ezhou.h5.jsapi.utils.map.LocationTransparentActivity;
import com.dalvavik.ezhou.h5.jsapi.utils.qroce.ScanResultInterface;
import com.dalvavik.ezhou.widget.scanqrcode.ScanQrCodeActivity;

public class H5ActivityUtil {

    public static void startActivity(Context context, Class activityClass, CompletionHandler<JSONObject> handler) {
        // A null context, such as an activity that the weak reference no longer holds, makes the
        // call do nothing, and the handler is not completed.
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, activityClass);
            // FLAG_ACTIVITY_NEW_TASK lets the launch work even when the context is not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Matched by exact class identity, so a subclass of either screen would get no
            // listener.
            if (activityClass == ScanQrCodeActivity.class) {
                ActivityResultUtil.getInstance().setScanResultInterface(new ScanResultInterface() {
                    @Override
                    public void scanResult(JSONObject json) {
                        handler.complete(json);
                    }
                });
            }
            if (activityClass == LocationTransparentActivity.class) {
                ActivityResultUtil.getInstance().setLocationResultInterface(new LocationResultInterface() {
                    @Override
                    public void locationResult(JSONObject json) {
                        handler.complete(json);
                    }
                });
            }
        }
    }


}
