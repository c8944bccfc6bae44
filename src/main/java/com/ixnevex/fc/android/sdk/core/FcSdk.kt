package com.ixnevex.fc.android.sdk.core

import android.app.Application
import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fccomponent.BuildConfig

/** The SDK's start: the Application calls [initialize] first thing in onCreate. */
class FcSdk private constructor() {

    lateinit var application: Application
        private set

    /** Loads the saved user and the user's settings. */
    fun initialize(application: Application) {
        this.application = application
        Config.getInstance().init(application)
        UserManager.getInstance().init(application)
    }

    companion object {
        @JvmField
        var isDebug: Boolean = BuildConfig.DEBUG

        private val instance = FcSdk()

        @JvmStatic
        fun getInstance(): FcSdk = instance
    }
}
