/*
 * Measures and empties the app's internal and external cache folders; both methods walk the same
 * list from cacheDirs, which leaves out the external folder when it is unavailable.
 */
package com.ixnevex.fc.usercenter.utils

import android.content.Context
import java.io.File
import java.util.Locale

/** The app's cache: the internal and external cache folders. */
object Cache {

    @JvmStatic
    fun clearAllCache(context: Context) {
        // Only the folders' contents are deleted; the cache folders themselves stay.
        cacheDirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    /** The size of both cache folders, e.g. "0B", "12.5KB", "3.2MB". */
    @JvmStatic
    fun getTotalCacheSizeUnit(context: Context): String {
        val size = cacheDirs(context).sumOf { sizeOf(it) }.toDouble()
        val units = arrayOf("B", "KB", "MB", "GB")
        var value = size
        var unit = 0
        // Divides by 1024 until the value is under 1024 or the unit is GB: 3,355,443 bytes gives
        // 3276.8KB, then 3.2MB.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return if (unit == 0) "${size.toLong()}B" else String.format(Locale.US, "%.1f%s", value, units[unit])
    }

    private fun cacheDirs(context: Context): List<File> = listOfNotNull(context.cacheDir, context.externalCacheDir)

    private fun sizeOf(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()
}
