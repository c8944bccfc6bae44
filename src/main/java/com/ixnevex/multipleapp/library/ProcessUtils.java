/*
 * Decides whether code runs in the app's main process by comparing the current process name with
 * the application's declared process name, or with the package name when that is empty. The
 * current name is resolved once and cached in a one-element array under double-checked locking.
 * Resolution tries Application.getProcessName on API 28 and up, then a pid and uid match in
 * ActivityManager's running processes, then /proc/self/cmdline. closeQuietly releases the cmdline
 * stream.
 */
package com.ixnevex.multipleapp.library;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class ProcessUtils {
    /**
     * Single slot that is both the cached name and the lock; null means not yet resolved.
     */
    private final static String[] processName = {null};

    public static boolean isInMainProcess(Context context) {
        String mainProcessName = null;
        if (context.getApplicationInfo () != null) {
            mainProcessName = context.getApplicationInfo ().processName;
        }
        if (TextUtils.isEmpty (mainProcessName)){
            mainProcessName = context.getPackageName ();
        }
        String cur = getProcessName (context);
        if (cur == null || cur.isEmpty ()){
            cur = "";
        }
        // For a package com.example, a process named com.example:remote does not match, so the
        // result is false.
        return TextUtils.equals (cur, mainProcessName);
    }

    public static String getProcessName(final Context context) {
        if (processName [0] == null) {
            synchronized (processName) {
                if (processName [0] == null) {
                    processName [0] = getProcessNameInternal (context);
                }
            }
        }
        // If resolution returned null the slot stays null, so each later call retries, while
        // callers still get an empty string.
        return processName [0] != null ? processName [0] : "";
    }

    /**
     * 获取当前进程的名字
     */
    private static String getProcessNameInternal(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName ();
        }
        try {
            final int myPid = android.os.Process.myPid ();
            final int myUid = android.os.Process.myUid ();
            final ActivityManager am = (ActivityManager) context.getSystemService (Context.ACTIVITY_SERVICE);
            if (am != null) {
                final List <ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses ();
                if (procs != null) {
                    for (final ActivityManager.RunningAppProcessInfo proc : procs) {
                        // Both pid and uid must match; any failure in this lookup, including an
                        // exception from the system service, falls through to reading cmdline.
                        if (proc.pid == myPid && proc.uid == myUid) {
                            return proc.processName;
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        final byte[] buffer = new byte[2048];
        InputStream is = null;
        try {
            is = new BufferedInputStream (new FileInputStream ("/proc/self/cmdline"));
            int len = is.read (buffer);

            // Trims trailing NUL, newline and carriage-return bytes; because Java bytes are
            // signed, bytes at or above 0x80 are trimmed too. For com.app followed by one NUL, len
            // goes from 8 to 7.
            while (len > 0) {
                byte c = buffer [len - 1];
                if (c <= 0 || c == '\n' || c == '\r') {
                    len -= 1;
                } else {
                    break;
                }
            }
            return len > 0 ? new String (buffer, 0, len, StandardCharsets.US_ASCII) : null;
        } catch (Throwable e) {
            e.printStackTrace ();
        } finally {
            closeQuietly (is);
        }
        return null;
    }
    public static void closeQuietly (Object obj){
        if (obj == null){
            return;
        }
        if (obj instanceof Closeable) {
            try {
                ((Closeable) obj).close ();
            }catch (Throwable ignored){

            }
        }else if (obj instanceof AutoCloseable){
            try {
                ((AutoCloseable) obj).close ();
            }catch (Throwable ignored){

            }
        }else {
            // Non-null objects that are neither Closeable nor AutoCloseable are rejected rather
            // than ignored, while errors from close itself are swallowed.
            throw new IllegalArgumentException ("obj: "+obj +" cannot be closed.");
        }
    }
}
