/*
 * Small display helpers: converting pixels to dp, measuring a text line's height and showing a
 * short toast.
 */
package com.dalvavik.ezhou.utils;

import android.content.Context;
import android.graphics.Paint;
import android.widget.Toast;

public class ViewUtil {

    public static int px2dp(Context context, int px) {
        // Adding 0.5 before the cast rounds to nearest. At density 3.0, 100 px is 33.3 + 0.5,
        // giving 33, while 101 px is 34.17, giving 34.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so descent minus ascent is the full glyph height without leading.
        return fm.descent - fm.ascent;
    }

    public static void toastMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
