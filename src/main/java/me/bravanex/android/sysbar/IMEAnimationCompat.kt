package me.bravanex.android.sysbar

import android.view.View
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

fun interface IMEAnimationCallback {
    /** [imeHeight] is the keyboard's current bottom inset in px. */
    fun onIMEHeight(view: View, imeHeight: Int)
}

/** Follows the keyboard animation on [view] and reports the keyboard height to [callback]. */
class IMEAnimationCompat(
    private val view: View,
    dispatchMode: Int,
    private val callback: IMEAnimationCallback
) : WindowInsetsAnimationCompat.Callback(dispatchMode) {
    var inProgress = false
        private set
    var isStarted = false
        private set

    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        inProgress = true
    }

    override fun onStart(
        animation: WindowInsetsAnimationCompat,
        bounds: WindowInsetsAnimationCompat.BoundsCompat
    ): WindowInsetsAnimationCompat.BoundsCompat {
        isStarted = true
        return bounds
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        callback.onIMEHeight(view, insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        inProgress = false
    }

    /** Keyboard already shown without an animation: report its height at once. */
    fun adjustOnShow(imeHeight: Int) {
        callback.onIMEHeight(view, imeHeight)
    }
}
