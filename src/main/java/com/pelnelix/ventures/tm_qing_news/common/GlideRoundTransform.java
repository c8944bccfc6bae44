/*
 * Rounds a bitmap's corners for Glide, with the radius given in dp and turned into pixels once, at
 * construction. Two instances with the same pixel radius are equal, hash alike and write the same
 * disk cache key, so Glide can reuse a cached result made by either one.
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

/** Glide transformation: corners rounded by the given radius in dp. */
public class GlideRoundTransform extends BitmapTransformation {
    private final int radius;

    public GlideRoundTransform(Context context, int dp) {
        // Pixels are dp times screen density, cut to an int and kept at least 1. For example, 4 dp
        // at density 2.75 gives 11 px, and 0 dp gives 1.
        this.radius = Math.max(1, (int) (dp * context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && (((GlideRoundTransform) o).radius == radius);
    }

    @Override
    public int hashCode() {
        return ("GlideRoundTransform" + radius).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // This is the same text that hashCode uses, so equality, the hash and the disk cache key
        // all change together with the pixel radius.
        messageDigest.update(("GlideRoundTransform" + radius).getBytes(StandardCharsets.UTF_8));
    }
}
