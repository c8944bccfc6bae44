package com.ixnevex.fc.android.sdk.core.util

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

object MediaUtils {
    /** The media store uri of the video at [path], or a file uri when the store does not know it. */
    @JvmStatic
    fun getMediaUriFromPath(context: Context, path: String?): Uri {
        val external = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        context.contentResolver.query(
            external, arrayOf(MediaStore.Video.Media._ID),
            MediaStore.Video.Media.DATA + "=?", arrayOf(path), null
        )?.use {
            if (it.moveToFirst()) return Uri.withAppendedPath(external, it.getLong(0).toString())
        }
        return Uri.fromFile(File(path ?: ""))
    }
}
