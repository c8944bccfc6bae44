package me.bravanex.android.tools

import android.content.Context
import kotlinx.coroutines.CoroutineExceptionHandler

/** Version name of this app, "" when the package cannot be read. */
fun getVersionName(context: Context): String = try {
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
} catch (e: Exception) {
    ""
}

/** Coroutine handler that only prints what fails. */
val ignoreException = CoroutineExceptionHandler { _, e -> e.printStackTrace() }
