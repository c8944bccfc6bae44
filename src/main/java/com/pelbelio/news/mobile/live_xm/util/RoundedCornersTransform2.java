package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;

import com.ixnevex.community.utils.RoundedCornersTransform;

/** Glide transformation: centre-cropped, rounded (radius in px) at the corners of one side or all. */
public class RoundedCornersTransform2 extends RoundedCornersTransform {

    public enum CornerType {
        ALL, TOP
    }

    public RoundedCornersTransform2(Context context, int radius, CornerType type) {
        super(context, radius, type == CornerType.TOP ? RoundedCornersTransform.CornerType.TOP : RoundedCornersTransform.CornerType.ALL);
    }
}
