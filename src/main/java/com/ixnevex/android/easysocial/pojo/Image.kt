package com.ixnevex.android.easysocial.pojo

import android.graphics.Bitmap
import android.net.Uri
import java.io.File

/** An image to share, from exactly one source: a file, bytes, a uri or a bitmap. */
class Image private constructor(
    val file: File? = null,
    val data: ByteArray? = null,
    val uri: Uri? = null,
    val bitmap: Bitmap? = null
) {
    /** For a bitmap: recycle it once written to a file, and the JPEG quality used then. */
    var needRecycle: Boolean = false
    var quality: Int = 100

    companion object {
        @JvmStatic
        fun obtain(file: File) = Image(file = file)

        @JvmStatic
        fun obtain(path: String) = Image(file = File(path))

        @JvmStatic
        fun obtain(data: ByteArray) = Image(data = data)

        @JvmStatic
        fun obtain(uri: Uri) = Image(uri = uri)

        @JvmStatic
        fun obtain(bitmap: Bitmap) = Image(bitmap = bitmap)
    }
}
