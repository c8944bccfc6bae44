/*
 * Watches window insets on an anchor view and passes system bar heights and IME inset changes to
 * callbacks set by chained calls. The setters only store state. launch installs the insets
 * listener on the anchor and registers the IME compat as the IME view's animation callback, so the
 * IME setup must come before launch. Each insets pass reports heights only when they change, then
 * lets the IME compat catch up while no animation is running.
 */
package me.bravanex.android.sysbar

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import me.bravanex.android.R

class InsetsWatcher(private val sysBarAnchorView: View) {
    private var getSystemBarsHeightCallback: GetSystemBarsHeightCallback? = null
    private var iMEAnchorView: View? = null
    private var iMEAnimationCompat: IMEAnimationCompat? = null

    /**
     * Replaces any listener already on the view, and hands the insets back as received without
     * consuming them.
     */
    private fun setWindowInsetsChangeListener(view: View) {
        view.setOnApplyWindowInsetsListener { v, insets ->
            getSystemBarsHeightCallback?.run {
                val heights = getSystemBarsHeight(v)
                // last reported heights are cached on the view to only notify on change
                val lastStatusBarHeight = (v.getTag(R.id.tag_statusBarHeight) as? Int) ?: 0
                val lastNavigationBarHeight = (v.getTag(R.id.tag_navigationBarHeight) as? Int) ?: 0

                if (lastStatusBarHeight != heights.first || lastNavigationBarHeight != heights.second) {
                    v.setTag(R.id.tag_statusBarHeight, heights.first)
                    v.setTag(R.id.tag_navigationBarHeight, heights.second)
                    onResult(heights)
                }
            }

            // Runs on every insets pass, even when the heights are unchanged.
            iMEAnchorView?.let { animView ->
                iMEAnimationCompat?.let {
                    adjustIME(animView, it)
                }
            }
            insets
        }
    }

    fun onSystemBarsHeightCallback(
        callback: GetSystemBarsHeightCallback,
    ): InsetsWatcher {
        getSystemBarsHeightCallback = callback
        return this
    }

    fun onIMEAnimationCallback(
        view: View,
        dispatchMode: Int = WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE,
        callback: IMEAnimationCallback,
    ): InsetsWatcher {
        if (sysBarAnchorView == view) {
            throw IllegalArgumentException("sysBarAnchorView and view can't be the same view")
        }
        val imeAnimationCompat = IMEAnimationCompat(view, dispatchMode, callback)
        iMEAnchorView = view
        iMEAnimationCompat = imeAnimationCompat
        return this
    }

    fun launch() {
        setWindowInsetsChangeListener(sysBarAnchorView)
        val imeView = iMEAnchorView
        val imeCompat = iMEAnimationCompat
        if (imeView != null) {
            if (imeCompat != null) {
                ViewCompat.setWindowInsetsAnimationCallback(
                    imeView,
                    imeCompat
                )
            }
        }
    }

    /**
     * Skipped while an animation is in progress or when the view has no root insets; the return
     * inside let exits adjustIME itself.
     */
    private fun adjustIME(view: View, imeCompat: IMEAnimationCompat) {
        if (imeCompat.inProgress) {
            return
        }
        ViewCompat.getRootWindowInsets(view)?.let {
            if (!it.isVisible(WindowInsetsCompat.Type.ime()) || !imeCompat.isStarted) {
                return
            }
            val inset = it.getInsets(WindowInsetsCompat.Type.ime())
            imeCompat.adjustOnShow(inset.bottom)
        }
    }
}
