/*
 * Wraps a Context so that, in a process whose name contains subAppProcessName, file and cache
 * directories point into a "multipleApp" child folder and shared preference names get a
 * "multipleApp_" prefix. Whitelisted preference names and every call in other processes pass
 * straight to the base context. deleteMultipleFile later removes exactly these redirected paths.
 */
package com.ixnevex.multipleapp.library

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import java.io.File

/**
 * Part of the multipleApp.
 *
 * Hook context to avoid the files shared with Host.
 *
 * @property base the context to wrap
 */
internal class MultipleAppContextWrapper(base: Context) : ContextWrapper(base) {

    override fun getFilesDir(): File {
        // hookStubDirectory returns the parent or a child of it, so the result is non-null
        // whenever the base gives a non-null directory.
        return hookStubDirectory(super.getFilesDir())!!
    }

    override fun getCacheDir(): File {
        return hookStubDirectory(super.getCacheDir())!!
    }

    override fun getExternalFilesDir(type: String?): File? {
        // The external directories may be null; null is passed through unchanged.
        return hookStubDirectory(super.getExternalFilesDir(type))
    }

    override fun getExternalCacheDir(): File? {
        return hookStubDirectory(super.getExternalCacheDir())
    }

    /**
     * In the sub-app process, "settings" becomes "multipleApp_settings", so host and sub-app each
     * keep their own file.
     */
    override fun getSharedPreferences(name: String?, mode: Int): SharedPreferences {
        if (inSpWhiteList(name)) {
            return super.getSharedPreferences(name, mode)
        }
        val process = ProcessUtils.getProcessName(this)
        val inSubAppProcess = process?.contains(subAppProcessName) ?: false
        return if (inSubAppProcess) {
            super.getSharedPreferences("$MultipleAppFileName" + "_$name", mode)
        } else {
            super.getSharedPreferences(name, mode)
        }
    }

    /**
     * Uses the same name mapping as getSharedPreferences, so it deletes the file that method
     * opened.
     */
    override fun deleteSharedPreferences(name: String?): Boolean {
        if (inSpWhiteList(name)) {
            return super.deleteSharedPreferences(name)
        }
        val process = ProcessUtils.getProcessName(this)
        val inSubAppProcess = process?.contains(subAppProcessName) ?: false
        return if (inSubAppProcess) {
            super.deleteSharedPreferences("$MultipleAppFileName" + "_$name")
        } else {
            super.deleteSharedPreferences(name)
        }
    }

    /**
     * Only the name is mapped; sourceContext is passed on as given.
     */
    override fun moveSharedPreferencesFrom(sourceContext: Context?, name: String?): Boolean {
        if (inSpWhiteList(name)) {
            return super.moveSharedPreferencesFrom(sourceContext, name)
        }
        val process = ProcessUtils.getProcessName(this)
        val inSubAppProcess = process?.contains(subAppProcessName) ?: false
        return if (inSubAppProcess) {
            super.moveSharedPreferencesFrom(sourceContext, "$MultipleAppFileName" + "_$name")
        } else {
            super.moveSharedPreferencesFrom(sourceContext, name)
        }
    }

    /**
     * A null or empty name is never whitelisted, so a null name becomes "multipleApp_null" in the
     * sub-app process.
     */
    private fun inSpWhiteList(name: String?): Boolean {
        return if (name == null || name.isEmpty()) {
            false
        } else {
            return spWhiteList.contains(name)
        }
    }

    private fun hookStubDirectory(parent: File?): File? {
        // A null parent or one that is not a directory is returned as is and is not redirected.
        if (parent == null || !parent.isDirectory) {
            return parent
        }
        val process = ProcessUtils.getProcessName(this)
        val inSubAppProcess = process?.contains(subAppProcessName) ?: false
        return if (inSubAppProcess) {
            val dir = File(parent, MultipleAppFileName)
            // The child folder is created on demand, so callers can write into it right away.
            if (!dir.exists()) {
                dir.mkdirs()
            }
            dir
        } else {
            parent
        }

    }
}
