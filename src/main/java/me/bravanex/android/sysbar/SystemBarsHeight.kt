package me.bravanex.android.sysbar

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** (status bar height, navigation bar height) in px from the view's root insets; (0, 0) before attach. */
fun View.getSystemBarsHeight(): Pair<Int, Int> {
    val insets = ViewCompat.getRootWindowInsets(this) ?: return Pair(0, 0)
    return Pair(
        insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
        insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
    )
}

fun interface GetSystemBarsHeightCallback {
    fun onResult(heights: Pair<Int, Int>)
}
