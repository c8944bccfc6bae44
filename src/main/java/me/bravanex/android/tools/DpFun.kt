package me.bravanex.android.tools

import android.content.Context

/** Plain-function form of [Context.dp2px]. */
fun dp2px(context: Context, dp: Float): Int = context.dp2px(dp)
