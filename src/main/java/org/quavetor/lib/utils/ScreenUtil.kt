/*
 * Reads screen measurements through the application-wide BaseApplication instance and converts
 * between dp and pixel units. Each property recomputes its value on every read, so results follow
 * the current resources and display without any caching.
 */
package org.quavetor.lib.utils

import android.content.Context
import android.graphics.Point
import android.util.TypedValue
import android.view.WindowManager
import org.quavetor.lib.context.BaseApplication

object ScreenUtil {

    /**
     * 状态栏高度
     */
    val statusBarHeight: Int
        get() {
            var result = 0
            try {
                // Reflection reads the internal dimen class; any failure along this path is caught
                // and leaves the result at 0.
                val c = Class.forName("com.android.internal.R\$dimen")
                val o = c.newInstance()
                val field = c.getField("status_bar_height")
                // The field holds a resource id, not a size, so it is resolved through
                // getDimensionPixelSize for the current density.
                val x = Integer.parseInt(field.get(o).toString())
                result = BaseApplication.instance.resources.getDimensionPixelSize(x)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

    /**
     * 获得ActionBar高度
     */
    val actionBarHeight: Int
        get() {
            var actionBarHeight = 0
            val tv = TypedValue()
            // If the theme does not define actionBarSize, resolveAttribute returns false and the
            // height stays 0.
            if (BaseApplication.instance.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, BaseApplication.instance.resources.displayMetrics)
            }
            return actionBarHeight
        }

    /**
     * 屏幕宽度
     */
    val screenWidth: Int
        get() {
            val wm = BaseApplication.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val point = Point()
            // getSize fills the point with the display's width and height in pixels.
            wm.defaultDisplay.getSize(point)
            return point.x
        }
    /**
     * 屏幕高度
     */
    val screenHeight: Int
        get() {
            val wm = BaseApplication.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val point = Point()
            wm.defaultDisplay.getSize(point)
            return point.y
        }

    /**
     * dip 转换成px
     */
    fun dip2px(dpValue: Float, context: Context): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel, e.g. 10dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * px 转换成dip
     */
    fun px2dip(pxValue: Float): Int {
        // Unlike dip2px, this takes the density from the application's resources rather than from
        // a caller-supplied context.
        val scale = BaseApplication.instance.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }
}
