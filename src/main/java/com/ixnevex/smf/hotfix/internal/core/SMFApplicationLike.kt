/*
 * Acts as the real application body that Tinker loads through HotfixApplication, running the
 * Tinker default first and then forwarding each lifecycle step to ComponentManager. Assets and
 * resources are also taken from ComponentManager, which lets it replace what the app sees. Setup
 * in onBaseContextAttached runs in a fixed order: multidex first, then patch retry, the installer
 * and Tinker. ComponentManager is attached last, so it starts only after hotfix support is in
 * place.
 */
package com.ixnevex.smf.hotfix.internal.core

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.content.res.Configuration
import android.content.res.Resources
import androidx.multidex.MultiDex
import com.tencent.tinker.entry.DefaultApplicationLike
import com.tencent.tinker.lib.tinker.Tinker
import com.tencent.tinker.lib.util.UpgradePatchRetry
import me.bravanex.android.router.ComponentManager
import smf.hotfix.ActivityLifecycleTracker
import smf.hotfix.HotfixInstaller

class SMFApplicationLike(
    application: Application?, tinkerFlags: Int,
    tinkerLoadVerifyFlag: Boolean, applicationStartElapsedTime: Long,
    applicationStartMillisTime: Long, tinkerResultIntent: Intent?
) : DefaultApplicationLike(
    application, tinkerFlags, tinkerLoadVerifyFlag,
    applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent
) {

    override fun getAssets(assetManager: AssetManager): AssetManager {
        return ComponentManager.instance.getAssets(assetManager)
    }

    override fun getResources(resources: Resources): Resources? {
        return ComponentManager.instance.getResources(resources)
    }

    override fun onBaseContextAttached(base: Context) {
        super.onBaseContextAttached(base)
        // Secondary dex files must be on the class path before any class from them is touched, so
        // this runs before the hotfix and component code below.
        MultiDex.install(base)
        UpgradePatchRetry.getInstance(application).setRetryEnable(true)
        HotfixInstaller.install(this)

        Tinker.with(application)
        ComponentManager.instance.attachBaseContext(application, base)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The overridden signature allows null, but ComponentManager is only ever called with a
        // real configuration.
        if (newConfig != null) {
            ComponentManager.instance.onConfigurationChanged(application,newConfig)
        }
    }

    override fun onCreate() {
        super.onCreate()

        ComponentManager.instance.onCreate(application)

        // The tracker is registered only here, so ActivityLifecycleTracker, which
        // HotfixCallbackManager asks about background state, only sees activity events from
        // onCreate onward.
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
    }

    override fun onLowMemory() {
        super.onLowMemory()
        ComponentManager.instance.onLowMemory(application)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        ComponentManager.instance.onTrimMemory(application,level)
    }

}
