package com.ixnevex.smf.platform.utils

import android.content.Context
import android.os.Build

/** The phone's brand. */
val deviceBrand: String? get() = Build.BRAND

/** The Android version name, e.g. "15". */
val sysVersion: String? get() = Build.VERSION.RELEASE

fun Context.isWifiConnected(): Boolean = me.bravanex.android.tools.isWifiConnected(this)

/** 0 China Mobile, 1 China Unicom, 2 China Telecom, -2 none or another. */
fun Context.getSimOperator(): Int = me.bravanex.android.tools.getSimOperator(this)

fun Context.getVersionName(): String? = me.bravanex.android.tools.getVersionName(this)
