package me.bravanex.android.router

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import me.bravanex.android.router.utils.Logger

/**
 * Starts the components registered in the ComponentWarehouse (highest priority first) when the
 * application is created and hands them the application's memory and configuration calls.
 * A component is built with its public no-arg constructor; it takes those calls when it is a
 * [ComponentCallbacks2].
 */
class ComponentManager private constructor() {
    private val components = ArrayList<Any>()

    fun onCreate(application: Application) {
        Store.instance.components.sortedByDescending { it.priority }.forEach {
            try {
                components.add(it.destination.newInstance())
            } catch (e: Exception) {
                Logger.e("component ${it.name} failed: $e")
            }
        }
    }

    fun onConfigurationChanged(application: Application, newConfig: Configuration) {
        components.filterIsInstance<ComponentCallbacks2>().forEach { it.onConfigurationChanged(newConfig) }
    }

    fun onLowMemory(application: Application) {
        components.filterIsInstance<ComponentCallbacks2>().forEach { it.onLowMemory() }
    }

    fun onTrimMemory(application: Application, level: Int) {
        components.filterIsInstance<ComponentCallbacks2>().forEach { it.onTrimMemory(level) }
    }

    companion object {
        @JvmField
        val instance = ComponentManager()

        @JvmStatic
        fun getInstance(): ComponentManager = instance
    }
}
