package com.ixnevex.fc.android.sdk.core.util

import android.view.View
import me.bravanex.android.tools.singleClick as toolsSingleClick

/** Runs [block] only when at least [time] ms passed since the last accepted click. */
inline fun <T : View> T.singleClick(time: Long = 1000L, crossinline block: (T) -> Unit) =
    toolsSingleClick(time, block)
