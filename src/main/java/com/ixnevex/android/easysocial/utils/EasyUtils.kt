/*
 * Saves images to the shared DCIM gallery through MediaStore and writes temporary JPEG copies into
 * the app's external files directory. Each public gallery save and each cache cleanup starts a new
 * single-thread executor, submits one task and shuts it down, so the caller is not blocked and
 * gets no result back. Every gallery overload passes a writer lambda to writeToGallery, which
 * creates the MediaStore row and gives the lambda an OutputStream. Every createCacheFile overload
 * passes a writer lambda to createCacheInner, which creates an empty prefixed file and gives the
 * lambda that file. Cache files share one name prefix so deleteCache can pick them out.
 */
package com.ixnevex.android.easysocial.utils

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import com.ixnevex.android.easysocial.pojo.Image
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object EasyUtils {

    /**
     * Prefix on every file createCacheInner makes; deleteCacheFile deletes only files whose names
     * start with it, so other files in the same directory are kept.
     */
    private const val TEMP_FILE_PREFIX = "easy_social_"

    /**
     * Bound to the main looper, so runnables given to postUI run on the UI thread whichever thread
     * calls it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * File provider authorities
     */
    fun getAuthorities(context: Context): String {
        // Derived from the package name, e.g. package com.example.app gives
        // com.example.app.easysocial.fileprovider.
        return context.packageName + ".easysocial.fileprovider"
    }

    /**
     * 获取缓存目录：/sdcard/Android/data/包名/files
     */
    private fun getCacheDir(context: Context): String? {
        // Null when external storage is unavailable; callers treat null as failure or as nothing
        // to do.
        return context.getExternalFilesDir(null)?.absolutePath
    }

    /**
     * 在主线程执行任务
     */
    fun postUI(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    /**
     * 创建一个单线程线程池
     */
    fun newSingleThreadExecutor(): ExecutorService {
        // Every call makes a new executor; callers shut it down right after submitting, so its
        // thread ends once the task finishes.
        return Executors.newSingleThreadExecutor(EasyThreadFactory())
    }

    /**
     * 保存图片到相册
     */
    fun saveImageToGallery(context: Context, image: Image, fileName: String? = null) {
        // A null or empty name falls back to the current millis, e.g. 123 gives 123.jpg.
        val imageName = if (fileName.isNullOrEmpty()) "${System.currentTimeMillis()}.jpg" else fileName
        val file = image.file
        val data = image.data
        val uri = image.uri
        val bitmap = image.bitmap
        val executor = newSingleThreadExecutor()
        executor.execute {
            // Only the first non-null source is used, in the order file, data, uri, bitmap; if all
            // four are null the task does nothing.
            when {
                file != null -> saveImageToGallery(context, imageName, file)
                data != null -> saveImageToGallery(context, imageName, data)
                uri != null -> saveImageToGallery(context, imageName, uri)
                bitmap != null -> saveImageToGallery(context, imageName, bitmap)
            }
        }
        // shutdown does not wait: the submitted task still runs to completion, and then the thread
        // ends.
        executor.shutdown()
    }

    /**
     * 将文件保存到相册
     */
    private fun saveImageToGallery(
        context: Context,
        fileName: String,
        file: File
    ): Boolean {
        // Both streams are closed by use even if copying throws; an exception propagates to
        // writeToGallery, which then deletes the new gallery row.
        return writeToGallery(context, fileName) { output ->
            output.use { out -> file.inputStream().use { it.copyTo(out) } }
            true
        }
    }

    /**
     * 将byte数据保存到相册
     */
    private fun saveImageToGallery(
        context: Context,
        fileName: String,
        data: ByteArray
    ): Boolean {
        return writeToGallery(context, fileName) { output ->
            output.use { it.write(data) }
            true
        }
    }

    /**
     * 将bitmap保存到相册
     */
    private fun saveImageToGallery(
        context: Context,
        fileName: String,
        bitmap: Bitmap
    ): Boolean {
        // The lambda returns the result of compress, so a failed compression makes writeToGallery
        // remove the entry; 100 is the highest JPEG quality.
        return writeToGallery(context, fileName) { output ->
            output.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        }
    }

    /**
     * 将uri文件保存到相册
     */
    private fun saveImageToGallery(
        context: Context,
        fileName: String,
        uri: Uri
    ): Boolean {
        return writeToGallery(context, fileName) { output ->
            output.use { out ->
                context.contentResolver.openInputStream(uri)?.use { input ->
                    input.copyTo(out)
                    true
                } ?: false
            }
        }
    }

    fun createCacheFile(context: Context, bitmap: Bitmap, needRecycle: Boolean, quality: Int): String? {
        return createCacheInner(context) { file ->
            val result = file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
            if (needRecycle) {
                bitmap.recycle()
            }
            result
        }
    }

    fun createCacheFile(context: Context, inputStream: InputStream): String? {
        return createCacheInner(context) { file ->
            file.outputStream().use { output -> inputStream.use { it.copyTo(output) } }
            true
        }
    }

    fun createCacheFile(context: Context, byteArray: ByteArray): String? {
        return createCacheInner(context) { file ->
            file.writeBytes(byteArray)
            true
        }
    }

    fun createCacheFile(context: Context, uri: Uri): String? {
        return createCacheInner(context) { file ->
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
                true
            } ?: false
        }
    }

    fun createCacheFile(context: Context, file: File): String? {
        return createCacheInner(context) { target ->
            file.copyTo(target, true)
            true
        }
    }

    fun deleteCache(context: Context) {
        // Without an external files directory there is nothing to delete.
        val cacheDirPath = getCacheDir(context) ?: return
        val cacheDir = File(cacheDirPath)
        if (cacheDir.exists()) {
            val executor = newSingleThreadExecutor()
            executor.execute {
                deleteCacheFile(cacheDir)
            }
            executor.shutdown()
        }
    }

    private fun deleteCacheFile(dir: File) {
        if (dir.isFile) return
        // Only the top level of the directory is scanned; subdirectories and files without the
        // prefix are left alone.
        val files = dir.listFiles()
        files?.forEach { file ->
            try {
                if (file.isFile
                    && file.name.startsWith(TEMP_FILE_PREFIX)
                ) {
                    file.delete()
                }
            } catch (e: Exception) {
                // A failure on one file is printed, and the loop moves on to the next.
                e.printStackTrace()
            }
        }
    }

    private fun writeToGallery(
        context: Context,
        fileName: String,
        block: (OutputStream) -> Boolean
    ): Boolean {
        // Below Android Q, writing to the shared DCIM directory requires both storage permissions;
        // from Q on, this check is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!isGranted(context)) {
                Debugger.e("EasyUtils:没有存储权限")
                return false
            }
        }
        try {
            val resolver = context.contentResolver
            val values = ContentValues()
            var currentName = fileName
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // From Q on, the file is placed by RELATIVE_PATH and the provider picks the final
            // path; older versions need the absolute DATA path, so the name clash check below is
            // done here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            } else {
                val directory =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                val selection = MediaStore.Images.Media.DATA + "=?"
                val selectionArgs = arrayOf(directory.path + "/" + currentName)
                val cursor = resolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA
                    ),
                    selection,
                    selectionArgs,
                    null
                )
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        // An existing row with the same absolute path triggers one rename, e.g.
                        // photo.jpg becomes 123_photo.jpg at millis 123; the new name is not
                        // checked again.
                        currentName = System.currentTimeMillis().toString() + "_" + currentName
                        Debugger.d("EasyUtils:${fileName}已存在,重命名为${currentName}")
                    }
                    cursor.close()
                }
                // DATA and DISPLAY_NAME both use the possibly renamed name, so this overwrites the
                // display name set above.
                values.put(MediaStore.Images.Media.DATA, "${directory.path}/${currentName}")
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, currentName)
            }
            // A null uri means the insert failed, and the method falls through to return false.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            if (uri != null) {
                var saved = false
                try {
                    val output = resolver.openOutputStream(uri)
                    if (output != null) {
                        saved = block(output)
                    }
                } finally {
                    // The inserted entry is removed whenever the writer returned false, the stream
                    // was null or the writer threw, so no empty image is left in the gallery.
                    if (!saved) {
                        resolver.delete(uri, null, null)
                    }
                }
                return saved
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun isGranted(context: Context): Boolean {
        val writeGranted =
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        val readGranted =
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        // Read and write must both be granted; if either is missing, the pre-Q save stops.
        return writeGranted && readGranted
    }

    private fun createCacheInner(context: Context, writeBlock: (File) -> Boolean): String? {
        val cacheDirPath = getCacheDir(context) ?: return null
        val cacheDir = File(cacheDirPath)
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            Debugger.e("EasyUtils, 创建缓存文件夹失败：${cacheDir.absolutePath}")
            return null
        }
        // Names use the current millis, e.g. easy_social_123.jpg at millis 123, so two calls in
        // the same millisecond get the same path.
        val cachePath = "$cacheDirPath${File.separator}$TEMP_FILE_PREFIX${System.currentTimeMillis()}.jpg"
        val cacheFile = File(cachePath)
        // Any existing file at that path is deleted first so that createNewFile can succeed; if
        // the delete fails, the call returns null.
        if (cacheFile.exists()) {
            val deleted = cacheFile.delete()
            if (!deleted) {
                Debugger.e("EasyUtils, 删除已存在的文件失败:${cacheFile.absolutePath}")
                return null
            }
        }
        if (!cacheFile.createNewFile()) {
            Debugger.e("EasyUtils, 创建文件失败:${cacheFile.absolutePath}")
            return null
        }
        // Exceptions from the writer become a false result, so callers only ever get a path or
        // null.
        val written = try {
            writeBlock(cacheFile)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        return if (written) {
            cacheFile.absolutePath
        } else {
            Debugger.e("EasyUtils, 向缓存文件中写入数据时失败")
            null
        }
    }
}
