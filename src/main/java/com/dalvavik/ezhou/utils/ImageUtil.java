package com.dalvavik.ezhou.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtil {

    /**
     * Scales bitmap down by a power of two until it fits maxWidth x maxHeight.
     */
    public static Bitmap compressBySampleSize(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        int sample = 1;
        while (bitmap.getWidth() / sample > maxWidth || bitmap.getHeight() / sample > maxHeight) {
            sample *= 2;
        }
        if (sample == 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / sample, bitmap.getHeight() / sample, true);
    }

    public static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format, boolean recycle) {
        if (bitmap == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Path of a picked file: file URIs give their path, content URIs are copied into the cache.
     */
    public static String getPathByUrl(Context context, Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }

    /**
     * Writes base64 image data (with or without a "data:...;base64," prefix) to path.
     */
    public static boolean saveBaseBitmap(Context context, String path, String base64) {
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(Base64.decode(data, Base64.DEFAULT));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The image at path scaled to fit width x height; null when it does not decode or its file exceeds maxBytes
     * after scaling.
     */
    public static Bitmap getThumbData(String path, int width, int height, long maxBytes) {
        Bitmap bitmap = compressBySampleSize(decodeFile(path), width, height);
        if (bitmap == null || bmpToByteArray(bitmap, false).length > maxBytes) {
            return null;
        }
        return bitmap;
    }

    /**
     * The picture at path, or null when it is missing or no picture.
     */
    public static Bitmap decodeFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
