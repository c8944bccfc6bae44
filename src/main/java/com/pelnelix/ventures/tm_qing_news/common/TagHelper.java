/*
 * Gives a view a background with rounded corners and a thin outline in the theme colour.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;

public class TagHelper {
    /** A label's background: a thin frame in the theme colour. */
    public static void setBackGround(View view) {
        GradientDrawable drawable = new GradientDrawable();
        // The radius is 4 dp converted to pixels; for example, density 3 gives 12 px.
        drawable.setCornerRadius(4 * view.getResources().getDisplayMetrics().density);
        // The stroke width of 1 is in pixels, not dp, so the outline is one physical pixel thick
        // on every screen.
        drawable.setStroke(1, ServerConfig.getThemeColor(view.getContext()));
        view.setBackground(drawable);
    }
}
