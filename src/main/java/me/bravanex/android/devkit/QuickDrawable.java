/*
 * A chainable builder: color and corner are stored, and each build call creates a new
 * GradientDrawable from them, so one builder can produce several drawables.
 */
package me.bravanex.android.devkit;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Builds a filled, rounded rectangle drawable. */
public class QuickDrawable {
    private int color;
    private float corner;

    public QuickDrawable color(int color) {
        this.color = color;
        return this;
    }

    public QuickDrawable corner(float corner) {
        this.corner = corner;
        return this;
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The radius is in pixels and applies to all four corners; if never set, it stays 0 and
        // the corners are square.
        drawable.setCornerRadius(corner);
        return drawable;
    }
}
