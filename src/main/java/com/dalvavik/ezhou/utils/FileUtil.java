/*
 * File helpers for existence checks and deletion, extension and MIME type lookup from a path or
 * URL, opening a file in another app through FileProvider, and reading a whole file into bytes.
 * getFileMimeType builds on getFileType, and doOpenFile builds on getFileMimeType.
 */
package com.dalvavik.ezhou.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // A missing file gives false without any attempt to delete.
        return file.exists() && file.delete();
    }

    /**
     * File name extension, e.g. "pdf" for "a/b.pdf"; "" without one.
     */
    public static String getFileType(String name) {
        if (name == null) {
            return "";
        }
        int q = name.indexOf('?');
        if (q >= 0) {
            // A query is cut first, so "a/b.PDF?x=1" gives "pdf", and a dot before the last slash,
            // as in "a.b/c", gives "".
            name = name.substring(0, q);
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot < name.lastIndexOf('/') ? "" : name.substring(dot + 1).toLowerCase();
    }

    public static String getFileMimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileType(path));
        return type == null ? "*/*" : type;
    }

    public static boolean isImageFileType(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public static boolean isVideoFileType(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).isFile();
    }

    /**
     * Opens the saved file in the app that views its type, when one takes it.
     *
     * @return false when the file cannot be handed on
     */
    public static boolean doOpenFile(Activity activity, String path) {
        try {
            Uri uri = FileProvider.getUriForFile(activity, VersionUtil.getPackageName(activity) + ".fileprovider", new File(path));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, getFileMimeType(path));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
            // Gives true once the intent is built, whether or not an app took it, and false only
            // when building or starting it threw, for example for a path outside the
            // FileProvider's configured roots.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static byte[] File2byte(String path) {
        File file = new File(path);
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so the loop runs until the array is full,
            // and an early end of stream leaves the rest as zeros.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return bytes;
        } catch (IOException e) {
            // An unreadable or missing file gives null.
            return null;
        }
    }
}
