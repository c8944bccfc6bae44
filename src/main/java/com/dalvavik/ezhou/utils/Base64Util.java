/*
 * Converts between Bitmap and Base64 text, and can save a Base64 image into the MediaStore image
 * collection to get its Uri. base64ToUri first decodes the text with base64ToBitmap and then
 * inserts the Bitmap.
 */
package com.dalvavik.ezhou.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base64Util {
    /**
     * Bitmap转化为Base64字符串
     *
     * @param bitmap Bitmap
     * @return String
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // Stays null when the bitmap is null or compressing throws an IOException.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG has no alpha channel, so transparent pixels do not survive the round trip.
                // Quality 100 keeps the most detail but gives the largest string.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bytes = baos.toByteArray();
                // Base64.DEFAULT wraps the output with line breaks. The matching decode below also
                // uses DEFAULT.
                result = Base64.encodeToString(bytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so this second flush and close after
            // the first one is harmless.
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;

    }


    /**
     * base64字符串转化成Bitmap
     *
     * @param base64 Base64字符串
     * @return Bitmap
     */
    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // Base64.decode throws IllegalArgumentException on malformed text. decodeByteArray returns
        // null when the bytes are not an image it can decode.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * base64字符串转化成Uri
     *
     * @param base64 Base64字符串
     * @return Uri
     */
    public static Uri base64ToUri(Context mContext, String base64) {
        Bitmap bitmap = base64ToBitmap(base64);
        String value= MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, null, null);
        if (value == null) {
            // insertImage returns null when the insert fails. That null is passed on, because
            // parsing it would fail.
            return null;
        }
        return Uri.parse(value);

    }





}
