package org.quavetor.app.context

import android.app.Application
import org.quavetor.lib.context.BaseApplication

/**
 * Starts the disclose part's base (network, toasts, page states) once, from its first screen.
 */
object DiscloseApplication {
    private var done = false

    fun init(application: Application) {
        if (!done) {
            done = true
            BaseApplication.init(application)
        }
    }
}
