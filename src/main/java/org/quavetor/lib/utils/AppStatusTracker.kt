/*
 * Reports whether any activity of the app is visible. After init registers the callbacks, it keeps
 * a count of started minus stopped activities, and isForeground reads that count.
 */
package org.quavetor.lib.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Whether the app is in the foreground: counts the started activities.
 */
object AppStatusTracker : Application.ActivityLifecycleCallbacks {
    private var started = 0
    private var registered = false

    val isForeground: Boolean
        get() = started > 0

    /**
     * Repeat calls are ignored, so the callbacks are registered only once and no start is counted
     * twice. Activities already started before init are not included.
     */
    fun init(application: Application) {
        if (!registered) {
            registered = true
            application.registerActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Started and stopped are counted, not resumed and paused. When switching between two
        // activities of the app, the next one starts before the previous one stops, so the count
        // stays above zero.
        started++
    }

    override fun onActivityStopped(activity: Activity) {
        started--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
