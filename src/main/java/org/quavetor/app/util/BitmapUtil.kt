package org.quavetor.app.util

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL

object BitmapUtil {

    /** Saves the bitmap as PNG dir/name; its path, or null when it could not be written. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?, dir: String, name: String): String? {
        bitmap ?: return null
        return try {
            val file = File(dir, name)
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** Downloads the image at url into dir off the main thread; the callback gets its path (null on failure) on the main thread. */
    @JvmStatic
    fun saveBitMap(url: String, dir: String, callback: (String?) -> Unit) {
        Thread {
            val path = try {
                val file = File(dir, "${System.currentTimeMillis()}.png")
                URL(url).openStream().use { input -> FileOutputStream(file).use { input.copyTo(it) } }
                file.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            Handler(Looper.getMainLooper()).post { callback(path) }
        }.start()
    }

    /** A frame of the video scaled to width x height, as JPEG bytes (null when it has none). */
    @JvmStatic
    fun getImageBytesFromVideo(path: String, width: Int, height: Int): ByteArray? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            val frame = retriever.frameAtTime ?: return null
            val out = ByteArrayOutputStream()
            Bitmap.createScaledBitmap(frame, width, height, true).compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.toByteArray()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            retriever.release()
        }
    }
}
