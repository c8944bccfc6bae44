package org.quavetor.app.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

object FileUtils {

    /** The file's size in MB (0 when it doesn't exist). */
    @JvmStatic
    fun getVideoSize(path: String): Double = File(path).length() / 1024.0 / 1024.0

    /** The file path of a file: or content: uri, null when it has none. */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) return it.getString(0)
        }
        return null
    }
}
