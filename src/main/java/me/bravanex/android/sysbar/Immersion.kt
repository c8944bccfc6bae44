package me.bravanex.android.sysbar

import android.view.Window
import androidx.core.view.WindowCompat

/** Lets the content draw under the status and navigation bars. */
fun Window.immersion() {
    WindowCompat.setDecorFitsSystemWindows(this, false)
}

/** Dark status bar icons when [isLight] (for a light background). */
fun Window.setStatusBarsLightMode(isLight: Boolean) {
    WindowCompat.getInsetsController(this, decorView)?.isAppearanceLightStatusBars = isLight
}
