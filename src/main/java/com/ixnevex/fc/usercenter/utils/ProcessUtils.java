/*
 * Finds the name of the current process and checks whether it is the app's main process.
 * getProcessName caches the first non-null lookup in a static slot, using double-checked locking.
 * The lookup tries Application.getProcessName on API 28 and up. Below that it scans running app
 * processes for this pid and uid, and falls back to reading /proc/self/cmdline.
 */
package com.ixnevex.fc.usercenter.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class ProcessUtils {
    /**
     * One-element array serving as both the cache slot and the lock; null means the name is not
     * yet known.
     */
    private static final String[] processName = {null};

    public static boolean isInMainProcess(Context context) {
        String process = null;
        // The expected main name is the manifest process name, or the package name when that is
        // empty.
        if (context.getApplicationInfo() != null) {
            process = context.getApplicationInfo().processName;
        }
        if (TextUtils.isEmpty(process)) {
            process = context.getPackageName();
        }

        String current = getProcessName(context);
        // An unknown current name becomes empty, so it matches only if the expected name is also
        // empty.
        if (TextUtils.isEmpty(current)) {
            current = "";
        }
        return TextUtils.equals(current, process);
    }

    public static String getProcessName(Context context) {
        if (processName[0] == null) {
            synchronized (processName) {
                if (processName[0] == null) {
                    processName[0] = getProcessNameInternal(context);
                }
            }
        }
        // A null lookup is not cached, so later calls retry it; callers get an empty string
        // instead of null.
        return processName[0] != null ? processName[0] : "";
    }

    private static String getProcessNameInternal(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try {
            int pid = Process.myPid();
            int uid = Process.myUid();
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
                if (processInfos != null) {
                    for (ActivityManager.RunningAppProcessInfo process : processInfos) {
                        // Matching both pid and uid selects this process's own entry.
                        if (process.pid == pid && process.uid == uid) {
                            return process.processName;
                        }
                    }
                }
            }
        } catch (Throwable t) {
        }
        /**
         * 按理说上面已经可以返回结果了，这里是经验策略，防止极端情况下失败的兜底
         */
        byte[] bs = new byte[2048];
        InputStream is = null;
        try {
            is = new BufferedInputStream(new FileInputStream("/proc/self/cmdline"));
            int len = is.read(bs);
            while (len > 0) {
                // Trims trailing NUL, negative and line-break bytes; e.g. "a:b" plus a NUL reads 4
                // bytes and ends with len 3.
                if (bs[len - 1] <= 0 || bs[len - 1] == '\n' || bs[len - 1] == '\r') {
                    len--;
                } else {
                    break;
                }
            }
            if (len > 0) {
                return new String(bs, 0, len, StandardCharsets.US_ASCII);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            closeQuietly(is);
        }
        return null;
    }

    /**
     * Ignores null, swallows close failures, and throws IllegalArgumentException for objects that
     * cannot be closed.
     */
    public static void closeQuietly(Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof Closeable) {
            try {
                ((Closeable) obj).close();
            } catch (Throwable t) {
            }
        } else if (obj instanceof AutoCloseable) {
            try {
                ((AutoCloseable) obj).close();
            } catch (Throwable t) {
            }
        } else {
            throw new IllegalArgumentException(
                    "obj: " + obj + " cannot be closed.");
        }
    }
}
