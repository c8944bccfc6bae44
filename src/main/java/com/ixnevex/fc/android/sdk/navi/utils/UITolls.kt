/*
 * Screen-size helpers, read from the context's display metrics.
 */
package com.ixnevex.fc.android.sdk.navi.utils

import android.content.Context

object UITolls {
    @JvmStatic
    fun getWindowWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 gives
     * 26.75, so 26.
     */
    @JvmStatic
    fun dip2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
