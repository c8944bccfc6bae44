package com.ixnevex.fc.android.sdk.navi.utils

import android.app.Activity
import android.graphics.Color
import me.bravanex.android.sysbar.immersion
import me.bravanex.android.sysbar.setStatusBarsLightMode

object TMStatusBarUtil {
    /** A transparent status bar over the content, with dark icons when [darkText]. */
    @JvmStatic
    fun translucentStatusBar(activity: Activity, darkText: Boolean) {
        val window = activity.window
        window.immersion()
        window.statusBarColor = Color.TRANSPARENT
        window.setStatusBarsLightMode(darkText)
    }
}
