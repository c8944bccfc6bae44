package com.pelbelio.news.mobile.live_xm.audio;

import android.graphics.drawable.Drawable;

import com.ixnevex.community.view.CenterImageSpan;

/** An icon in a line of text, centred on the text's height (media type marks in list titles). */
public class AudioImageSpan extends CenterImageSpan {

    public AudioImageSpan(Drawable drawable) {
        super(drawable);
    }
}
