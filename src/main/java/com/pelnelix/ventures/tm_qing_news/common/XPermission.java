/*
 * Requests runtime permissions and reports the outcome to a listener. requestPermissions asks only
 * for the permissions not yet granted, and calls the listener at once when none are missing.
 * Otherwise it keeps the listener and request code in static fields until the activity passes its
 * result to onRequestPermissionsResult. Only one request is held at a time, so a second request
 * made before the first result arrives replaces the first listener.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Asks for permissions and tells the listener the outcome (the activity hands on its result). */
public class XPermission {
    /**
     * The listener that is waiting for a system result; null when no request is pending.
     */
    private static OnPermissionListener pending;
    private static int pendingCode;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        // If every permission is already granted, or the array is empty, the listener is told
        // granted at once and no system dialog appears.
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        pending = listener;
        pendingCode = requestCode;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /**
     * This must be called from the activity's own permission result callback. A result with
     * another request code, or one that arrives with no pending listener, is ignored.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (pending == null || requestCode != pendingCode) {
            return;
        }
        OnPermissionListener listener = pending;
        // The pending listener is cleared before the callback, so a listener that starts a new
        // request from inside it is not overwritten.
        pending = null;
        // An empty result array, as when the request is interrupted, counts as denied.
        if (grantResults.length == 0) {
            listener.onPermissionDenied();
            return;
        }
        // A single denial denies the whole request.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onPermissionDenied();
                return;
            }
        }
        listener.onPermissionGranted();
    }
}
