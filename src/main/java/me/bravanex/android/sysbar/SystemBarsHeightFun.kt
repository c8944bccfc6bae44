package me.bravanex.android.sysbar

import android.view.View

/** Plain-function form of [View.getSystemBarsHeight]. */
fun getSystemBarsHeight(view: View): Pair<Int, Int> = view.getSystemBarsHeight()
