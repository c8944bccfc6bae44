/*
 * A Glide bitmap transformation that crops to the target size, then rounds either all corners or
 * only the top two by a radius in pixels. The radius and corner choice together decide equality,
 * hash and disk cache key, so each pair caches separately.
 */
package com.ixnevex.community.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Centre-crops an image and rounds the chosen corners by a radius in px.
 */
public class RoundedCornersTransform extends BitmapTransformation {

    public enum CornerType {
        ALL, TOP
    }

    private static final String ID = "com.ixnevex.community.utils.RoundedCornersTransform";
    private final int radius;
    private final CornerType cornerType;

    /**
     * The radius is used as pixels without conversion; the context is not used.
     */
    public RoundedCornersTransform(Context context, int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        if (cornerType == CornerType.TOP) {
            // The four radii are top-left, top-right, bottom-right and bottom-left, so only the
            // top edge is rounded.
            return TransformationUtils.roundedCorners(pool, cropped, radius, radius, 0, 0);
        }
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius
                && ((RoundedCornersTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // cornerType must be non-null here, since ordinal is called on it.
        return ID.hashCode() + radius * 31 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // E.g. radius 8 with TOP appends "8TOP" to the ID, so each radius and corner pair gets its
        // own disk cache key.
        messageDigest.update((ID + radius + cornerType).getBytes(CHARSET));
    }
}
