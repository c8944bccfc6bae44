package com.ixnevex.smf.platform.utils

import android.content.Context
import android.os.Build

/**
 * Device facts for the SMF services; the network and SIM checks are the ones in
 * me.bravanex.android.tools.
 */
val deviceBrand: String? get() = Build.BRAND

val sysVersion: String? get() = Build.VERSION.RELEASE

fun Context.isWifiConnected(): Boolean = me.bravanex.android.tools.isWifiConnected(this)

fun Context.getSimOperator(): Int = me.bravanex.android.tools.getSimOperator(this)

fun Context.getVersionName(): String? = packageManager.getPackageInfo(packageName, 0).versionName
