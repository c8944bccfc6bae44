package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;

/** Glide transformation: centre-cropped with round corners of radius dp (the community's GlideRoundTransform). */
public class GlideRoundTransform extends com.ixnevex.community.utils.GlideRoundTransform {

    public GlideRoundTransform(Context context, int dp) {
        super(context, dp);
    }
}
