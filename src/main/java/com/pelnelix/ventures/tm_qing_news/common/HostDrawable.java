package com.pelnelix.ventures.tm_qing_news.common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** Placeholders shown while a list image loads or when it fails: plain grey boxes. */
public class HostDrawable {
    private static Drawable box() {
        return new ColorDrawable(Color.rgb(0xE6, 0xE6, 0xE6));
    }

    public static Drawable getItemDefaultImg() {
        return box();
    }

    public static Drawable getItemRoundDefaultImg() {
        return box();
    }

    public static Drawable getHorizantalDefaultImg() {
        return box();
    }

    public static Drawable getHorizantalRoundDefaultImg() {
        return box();
    }
}
