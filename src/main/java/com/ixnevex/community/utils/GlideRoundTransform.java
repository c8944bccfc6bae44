/*
 * A Glide bitmap transformation that crops to the target size and rounds all four corners. The
 * radius in pixels is computed from dp once at construction; equals, hashCode and the disk cache
 * key all depend on it, so transforms with equal radius share cache entries.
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
 * Centre-crops an image and rounds its corners by a radius in dp (4 by default).
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.ixnevex.community.utils.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        this.radius = UITools.dip2px(context, dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Glide compares transformations to reuse cached results, so two instances with the same
        // pixel radius count as equal.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is ID followed by the radius, e.g. a radius of 12 appends "12"; different radii
        // give different disk cache entries.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
