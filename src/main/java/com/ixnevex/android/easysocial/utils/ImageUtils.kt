package com.ixnevex.android.easysocial.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request

object ImageUtils {
    /** WeChat's limit for a thumbnail. */
    private const val THUMB_MAX_BYTES = 32 * 1024
    private const val THUMB_SIZE = 150
    private val client by lazy { OkHttpClient() }

    /** PNG bytes of [bmp]; the bitmap is recycled afterwards when [needRecycle]. */
    @JvmStatic
    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) bmp.recycle()
        return output.toByteArray()
    }

    /** Downloads [url] into the app's cache (call off the main thread); null on failure. */
    @JvmStatic
    fun downloadImageFile(context: Context, url: String): File? = try {
        client.newCall(Request.Builder().url(url).build()).execute().use { resp ->
            val body = resp.body
            if (!resp.isSuccessful || body == null) return null
            val file = File(context.cacheDir, "easy_social_img_${url.hashCode()}")
            file.outputStream().use { body.byteStream().copyTo(it) }
            file
        }
    } catch (e: Exception) {
        Debugger.e("downloadImageFile failed: $e")
        null
    }

    /** A JPEG thumbnail of [file] of at most 32 KB; null when the file is no image. */
    @JvmStatic
    fun compressThumbnail(file: File): ByteArray? {
        val src = BitmapFactory.decodeFile(file.absolutePath) ?: return null
        val scale = THUMB_SIZE.toFloat() / maxOf(src.width, src.height)
        val thumb = if (scale < 1) Bitmap.createScaledBitmap(src, (src.width * scale).toInt().coerceAtLeast(1), (src.height * scale).toInt().coerceAtLeast(1), true) else src
        var quality = 90
        var bytes: ByteArray
        do {
            val out = ByteArrayOutputStream()
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out)
            bytes = out.toByteArray()
            quality -= 10
        } while (bytes.size > THUMB_MAX_BYTES && quality > 10)
        return bytes
    }
}
