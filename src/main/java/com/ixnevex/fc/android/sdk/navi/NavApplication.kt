/*
 * Wraps the base context, then in onCreate initializes FcSdk, whitelists the sp_user preferences,
 * sets the WebView data directory and registers the activity lifecycle callbacks. It then passes
 * creation, configuration and memory events on to ComponentManager.
 */
package com.ixnevex.fc.android.sdk.navi

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.webkit.WebView

import com.ixnevex.fc.android.sdk.core.FcSdk
import com.ixnevex.multipleapp.library.MultipleAppContextWrapper
import com.ixnevex.multipleapp.library.addSharedPreferencesWhiteList

import me.bravanex.android.router.ComponentManager

open class NavApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        FcSdk.getInstance().initialize(this)
        addSharedPreferencesWhiteList("sp_user")
        initWebView()
        registerActivityLifecycleCallbacks(NavActivityLifecycleCallbacks())
        ComponentManager.getInstance().onCreate(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ComponentManager.getInstance().onConfigurationChanged(this, newConfig)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        ComponentManager.getInstance().onLowMemory(this)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        ComponentManager.getInstance().onTrimMemory(this, level)
    }

    private fun initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P, processes of one app cannot share a WebView data directory, so each
            // process gets its own. This call has to run before any WebView is created.
            WebView.setDataDirectorySuffix(getProcessName())
        }
    }

    /**
     * Does nothing here; subclasses can override it.
     */
    open fun initJpush() {

    }

    override fun attachBaseContext(base: Context) {
        // The wrapper is installed before onCreate, so onCreate and all later code run against the
        // wrapped context.
        super.attachBaseContext(MultipleAppContextWrapper(base))
    }

}
