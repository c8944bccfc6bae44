package me.bravanex.android.sysbar

import android.view.Window

/** Plain-function forms of [Window.immersion] and [Window.setStatusBarsLightMode]. */
fun immersion(window: Window) = window.immersion()

fun setStatusBarsLightMode(window: Window, isLight: Boolean) = window.setStatusBarsLightMode(isLight)
