/*
 * Sets up each activity as it is created and tracks foreground sessions. At creation, an activity
 * restored from saved state is replaced by the splash screen. Any other activity gets the optional
 * locale and grayscale settings from the companion flags and is added to ActivityStack, and
 * destruction removes it again. Start and stop calls keep a count of visible activities, and the
 * span from the first start to the last stop is reported to Statistics2MainInit.
 */
package com.ixnevex.fc.android.sdk.navi

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.res.Configuration
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.view.View

import com.example.sdk2.statisticssdk.Statistics2MainInit
import com.ixnevex.fc.android.sdk.navi.ui.MainActivity
import com.ixnevex.fc.android.sdk.navi.ui.SplashActivity

import java.util.Locale

import me.bravanex.android.devkit.act.ActivityStack

class NavActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    companion object {

        var enableGray: Boolean = false

        var enableGrayHome: Boolean = false

        var isUighur: Boolean = false

        var enableDim: Boolean = false

        var appIsRunning = false

        /**
         * Epoch seconds when the visible-activity count last rose from zero; 0 means no session is
         * open. It lives in the companion and is shared, while the count is kept per instance.
         */
        var startAppTime = 0

    }

    /**
     * Saturation 0 draws the whole window in grayscale through a hardware layer on the decor view,
     * and saturation 1 leaves colors unchanged. Nothing happens unless enableGray is set.
     */
    private fun grayActivity(activity: Activity) {
        if (enableGray) {
            val paint = Paint()
            val cm = ColorMatrix().apply {
                // only the main page is grayed when enableGrayHome is set
                if (enableGrayHome) {
                    if (activity is MainActivity) {
                        setSaturation(0F)
                    } else {
                        setSaturation(1F)
                    }
                } else {
                    setSaturation(0F)
                }
            }
            paint.colorFilter = ColorMatrixColorFilter(cm)
            activity.window?.decorView?.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
        }
    }

    /**
     * Count of activities started and not yet stopped, as seen by this instance.
     */
    private var runningActives = 0


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // a restored activity restarts the app from the splash screen
        if (savedInstanceState != null) {
            activity.finish()
            val intent = Intent(activity, SplashActivity::class.java)
            // CLEAR_TASK with NEW_TASK drops the activities of the existing task, so the splash
            // screen begins a fresh stack. The return skips locale, gray and stack setup for the
            // finished activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            return
        }
        // Makes fa-IR the default locale and applies it to this activity's resources, so lookups
        // made afterwards resolve against it.
        if (isUighur) {
            val locale = Locale("fa", "IR")
            Locale.setDefault(locale)
            val config = Configuration()
            config.locale = locale
            config.setLocale(locale)
            activity.resources.updateConfiguration(config, activity.resources.displayMetrics)
        }
        grayActivity(activity)
        ActivityStack.getInstance().add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // Only the first visible activity opens a session. Moving between activities keeps the
        // count above zero, so no new session starts.
        if (runningActives == 0) {
            startAppTime = (System.currentTimeMillis() / 1000).toInt()
        }
        runningActives += 1
    }

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) {
        runningActives -= 1
        if (runningActives == 0) {
            // Example: a session started at 1,000 s with the last stop at 1,060 s reports
            // appStop(1000, 60). startAppTime is then reset, so an extra stop with no session open
            // reports nothing.
            if (startAppTime > 0) {
                val endTime = System.currentTimeMillis() / 1000
                Statistics2MainInit.appStop(startAppTime, (endTime - startAppTime).toInt())
                startAppTime = 0
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        ActivityStack.getInstance().remove(activity)
    }

}
