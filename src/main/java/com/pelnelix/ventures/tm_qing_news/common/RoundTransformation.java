/*
 * Rounds a bitmap's corners for Glide, with the radius already in pixels. Instances with the same
 * radius are equal and give the same hash and disk cache key, so Glide treats their results as
 * interchangeable in its memory and disk caches.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Glide transformation: corners rounded by the given radius in pixels. */
public class RoundTransformation extends BitmapTransformation {
    private final int radius;

    public RoundTransformation(int radius) {
        // A radius below 1, including 0 or a negative value, is raised to 1.
        this.radius = Math.max(1, radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundTransformation && (((RoundTransformation) o).radius == radius);
    }

    @Override
    public int hashCode() {
        return ("RoundTransformation" + radius).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The class-name prefix keeps this key apart from GlideRoundTransform's key at the same
        // pixel radius, since "RoundTransformation11" and "GlideRoundTransform11" differ.
        messageDigest.update(("RoundTransformation" + radius).getBytes(StandardCharsets.UTF_8));
    }
}
