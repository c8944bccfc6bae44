package me.bravanex.android.tools

import android.view.View

/** Function forms of [lastClickTime]. */
fun View.getLastClickTime(): Long = lastClickTime

fun View.setLastClickTime(time: Long) {
    lastClickTime = time
}
