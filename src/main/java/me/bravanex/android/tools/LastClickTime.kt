package me.bravanex.android.tools

import android.view.View
import me.bravanex.android.R

/** Time of the last accepted click, kept in a view tag (0 before the first click). */
var View.lastClickTime: Long
    get() = getTag(R.id.tag_lastClickTime) as? Long ?: 0L
    set(value) = setTag(R.id.tag_lastClickTime, value)

/** Runs [block] only when at least [time] ms passed since the last accepted click. */
inline fun <T : View> T.singleClick(time: Long = 1000L, crossinline block: (T) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > time) {
            lastClickTime = now
            @Suppress("UNCHECKED_CAST")
            block(it as T)
        }
    }
}
