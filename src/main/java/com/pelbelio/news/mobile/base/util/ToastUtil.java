/*
 * Shows a short toast from any thread. Empty text is dropped. The application context is found
 * once through reflection on ActivityThread and then cached. Off the main thread, the toast is
 * posted to the main looper.
 */
package com.pelbelio.news.mobile.base.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts from anywhere: callers pass only the text, so the application context is taken from
 * the running process.
 */
public class ToastUtil {

    private static Context sContext;

    public static void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Context context = context();
        if (context == null) {
            return;
        }
        // Comparing loopers decides whether the toast can be shown now or must be posted to the
        // main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }

    private static Context context() {
        if (sContext == null) {
            try {
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app != null) {
                    sContext = app;
                }
            } catch (Exception ignored) {
            }
        }
        return sContext;
    }
}
