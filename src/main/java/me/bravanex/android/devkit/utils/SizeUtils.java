/*
 * Converts dp to px by multiplying by the display density and adding 0.5 before the int cast.
 */
package me.bravanex.android.devkit.utils;

import android.content.Context;
import android.content.res.Resources;

/** dp to px, rounded to the nearest pixel. */
public final class SizeUtils {
    private SizeUtils() {
    }

    public static int dp2px(float dp) {
        // This uses the system display metrics, not the app's: 10 dp at density 2.625 gives 26.75,
        // so 26 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
