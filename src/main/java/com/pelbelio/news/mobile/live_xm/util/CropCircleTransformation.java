/*
 * Crops images to a circle with Glide's circleCrop, fitted to the requested output size. Equals,
 * hashCode and the disk cache key all depend only on the class, so Glide treats every instance as
 * the same transformation and reuses its cached results.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/** Glide transformation: the picture cropped to a circle (avatars). */
public class CropCircleTransformation extends BitmapTransformation {

    /**
     * This is hashed into the disk cache key; changing the string makes Glide miss the circle
     * crops it cached before.
     */
    private static final byte[] ID = "com.pelbelio.news.mobile.live_xm.util.CropCircleTransformation".getBytes();

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropCircleTransformation;
    }

    @Override
    public int hashCode() {
        return CropCircleTransformation.class.hashCode();
    }
}
