/*
 * Holds the process-name marker and folder name shared by the wrapper and the cleanup code, and
 * builds the matching name prefix.
 */
package com.ixnevex.multipleapp.library

import android.content.Context

const val subAppProcessName: String = ":multipleApp"

const val MultipleAppFileName: String = "multipleApp"

/**
 * Returns "multipleApp_" in the sub-app process and no prefix elsewhere.
 */
internal fun getPrefixName(context: Context): String {
    val process = ProcessUtils.getProcessName(context)
    val inSubAppProcess = process?.contains(subAppProcessName) ?: false
    return if (inSubAppProcess) {
        "${MultipleAppFileName}_"
    } else {
        ""
    }
}
