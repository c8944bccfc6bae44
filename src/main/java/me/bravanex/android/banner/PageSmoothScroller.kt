package me.bravanex.android.banner

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

/** Smooth scroll at a fixed [perPxTime] ms per pixel, snapping the target page to the start. */
class PageSmoothScroller(context: Context, private val perPxTime: Float) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float = perPxTime

    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
}
