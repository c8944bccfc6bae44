package me.bravanex.android.tools

import android.content.Context

/** dp to px, rounded to the nearest pixel. */
fun Context.dp2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
