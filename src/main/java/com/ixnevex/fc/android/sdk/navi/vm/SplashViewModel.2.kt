package com.ixnevex.fc.android.sdk.navi.vm

import android.graphics.Color

/**
 * A string without a leading '#' is also accepted, so "FF0000" parses as "#FF0000".
 */
fun getColor(colorStr: String?, defaultColor: Int = Color.WHITE): Int {
    if (colorStr.isNullOrEmpty()) {
        return Color.BLACK
    }
    return try {
        if (colorStr.startsWith("#")) {
            Color.parseColor(colorStr)
        } else {
            Color.parseColor("#$colorStr")
        }
    } catch (e: Exception) {
        // Any string parseColor rejects yields defaultColor.
        defaultColor
    }
}
