/*
 * Stateless Android helpers: reading the signed-in token from UserManager, styling an activity
 * window's status bar, and tinting a drawable in place. Each call acts only on what it is given
 * and returns at once.
 */
package org.quavetor.lib.utils

import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import android.view.WindowManager
import com.ixnevex.fc.android.sdk.core.user.UserManager

object CommUtils {

    /** The signed-in member's token, "" when signed out. */
    fun getToken(): String = UserManager.getInstance().user?.token ?: ""

    /** Lets the content run under a transparent status bar (or a translucent one). */
    fun translucentStatusBar(activity: Activity, hideStatusBarBackground: Boolean) {
        val window = activity.window
        if (hideStatusBarBackground) {
            // The translucent flag makes the system draw its own scrim and ignore statusBarColor,
            // so it is cleared before the color is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            // Lays the content out behind the status bar, with insets kept stable when the bars
            // show or hide.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /** Tints the drawable (null: nothing). */
    fun changeDrawableColor(drawable: Drawable?, color: Int) {
        // mutate gives this drawable its own state, so the filter doesn't tint other drawables
        // from the same resource; SRC_IN keeps the shape's alpha and replaces its color.
        drawable?.mutate()?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}
