package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/** Glide transformation: corners rounded by the given radius in dp. */
public class GlideRoundTransform extends RoundedCorners {
    public GlideRoundTransform(Context context, int dp) {
        super(Math.max(1, (int) (dp * context.getResources().getDisplayMetrics().density)));
    }
}
