package me.bravanex.android.devkit.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/** Status bar helpers for screens that draw under a transparent status bar. */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    /** Content under a transparent status bar. */
    public static void translucent(Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /** The status bar's height in px (0 when the system does not tell). */
    public static int getStatusbarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return getStatusbarHeight(context);
    }

    /** Moves each view down by the status bar's height (its top margin), so it is not under the bar. */
    public static void offsetViews(View... views) {
        for (View view : views) {
            if (view == null) continue;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin += getStatusbarHeight(view.getContext());
                view.setLayoutParams(lp);
            } else {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusbarHeight(view.getContext()),
                        view.getPaddingRight(), view.getPaddingBottom());
            }
        }
    }

    /** Tints the status bar with [color] (e.g. a translucent shade). */
    public static void setShadeColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Dark status bar icons; true when the system supports it. */
    public static boolean setStatusBarLightMode(Activity activity) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        if (controller == null) return false;
        controller.setAppearanceLightStatusBars(true);
        return true;
    }
}
