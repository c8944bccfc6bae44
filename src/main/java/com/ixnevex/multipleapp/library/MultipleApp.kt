/*
 * Removes the files that MultipleAppContextWrapper redirected, but only when called in a process
 * whose name contains subAppProcessName. It deletes "multipleApp" directories and any database or
 * shared_prefs file named with the "multipleApp_" prefix. spWhiteList lists the preference names
 * the wrapper leaves unprefixed.
 */
package com.ixnevex.multipleapp.library

import android.content.Context
import java.io.File

/**
 * Duplicates are kept; the wrapper only checks membership.
 */
fun addSharedPreferencesWhiteList(spName: String) {
    spWhiteList.add(spName)
}

fun deleteMultipleFile(context: Context) {
    val process = ProcessUtils.getProcessName(context)
    val inSubAppProcess = process?.contains(subAppProcessName) ?: false
    // Does nothing in the host process, so host data is never touched.
    if (!inSubAppProcess) {
        return
    }
    val filesDir = context.filesDir
    deleteMultipleAppDir(filesDir)
    val cacheDir = context.cacheDir
    deleteMultipleAppDir(cacheDir)
    context.getExternalFilesDir(null)?.let { deleteMultipleAppDir(it) }
    context.externalCacheDir?.let { deleteMultipleAppDir(it) }

    val databases = context.databaseList()
    databases.forEach {
        // Only prefixed databases are removed; a failure on one is ignored and the loop goes on.
        if (it.startsWith("${MultipleAppFileName}_")) {
            try {
                context.deleteDatabase(it)
            } catch (ignore: Exception) {
            }
        }
    }
    val sharedPrefsDir = File(context.dataDir, "shared_prefs")
    if (!sharedPrefsDir.exists() || !sharedPrefsDir.isDirectory) {
        return
    }
    val files = sharedPrefsDir.listFiles()
    files?.forEach {
        if (it.name.startsWith("${MultipleAppFileName}_")) {
            try {
                it.delete()
            } catch (ignore: Exception) {
            }
        }
    }
}

private fun deleteMultipleAppDir(dir: File) {
    // Deletes a directory only if its own name is "multipleApp". That matches what the wrapper
    // returns in the sub-app process; a plain filesDir is left alone.
    if (dir.isDirectory && dir.name == MultipleAppFileName) {
        deleteDir(dir)
    }
}

/**
 * Depth-first: children are deleted before their parent, because File.delete fails on a directory
 * that is not empty.
 */
private fun deleteDir(dir: File?): Boolean {
    if (dir != null && dir.isDirectory) {
        val children = dir.list()
        children?.forEach {
            deleteDir(File(dir, it))
        }
    }
    return dir?.delete() ?: false
}

internal val spWhiteList: ArrayList<String> = arrayListOf()
