/*
 * Styles the user centre's title bars from Config, choosing between two sources by secondConfig:
 * the main title bar style, or the secondHeadBg and secondHeadColor strings parsed with
 * Color.parseColor. The three styling calls share titleColor for the foreground and catch every
 * exception, printing its stack trace.
 */
package com.ixnevex.fc.usercenter.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixnevex.fc.android.sdk.core.config.Config

/**
 * Colours the user centre's title bars from the app config: the main title bar style when the
 * second config is on, else the second header colours. A bad colour string leaves the view as it is.
 */
object CommonUtils {

    @JvmStatic
    fun initSecondTitleBar(activity: Activity, titleBar: View) {
        try {
            val config = Config.getInstance()
            if (config.secondConfig) {
                // Title bar type 1 with a loaded bitmap uses the image; otherwise the solid title
                // bar colour is used.
                if (config.titleBarType == 1 && config.titleBarBgBitmap != null) {
                    titleBar.background = BitmapDrawable(activity.resources, config.titleBarBgBitmap)
                } else {
                    titleBar.setBackgroundColor(config.titleBarColor)
                }
            } else {
                titleBar.setBackgroundColor(Color.parseColor(config.secondHeadBg))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun setTitleBarImageColor(imageView: ImageView) {
        try {
            imageView.setColorFilter(titleColor())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun setTitleBarTextColor(textView: TextView) {
        try {
            textView.setTextColor(titleColor())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Float {
        // Reads the system's status_bar_height dimension in pixels; the result is 0 when the
        // platform does not define it.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimension(resourceId) else 0f
    }

    private fun titleColor(): Int {
        val config = Config.getInstance()
        // Color.parseColor throws for a null or malformed string, so the callers of titleColor
        // must catch.
        return if (config.secondConfig) config.titleTextColor else Color.parseColor(config.secondHeadColor)
    }
}
