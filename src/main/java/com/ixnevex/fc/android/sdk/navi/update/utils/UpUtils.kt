/*
 * Names, finds and cleans up downloaded update APKs in the app's external cache directory.
 * Downloads are named by build number, findApk looks one up by name, and deleteOldAsync removes
 * those numbered at or below the installed version code, on a thread from newSingleThreadExecutor.
 */
package com.ixnevex.fc.android.sdk.navi.update.utils

import android.content.Context
import com.ixnevex.fc.android.sdk.navi.update.UpdateThreadFactory
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object UpUtils {
    @JvmStatic
    fun newSingleThreadExecutor(): ExecutorService {
        return Executors.newSingleThreadExecutor(UpdateThreadFactory())
    }

    @JvmStatic
    fun getApkFileName(apkBuildNo: Int): String {
        // A build number of zero or less falls back to the current millisecond time; build 42
        // gives 42.apk.
        if (apkBuildNo <= 0) {
            return System.currentTimeMillis().toString() + ".apk"
        }
        return apkBuildNo.toString() + ".apk"
    }

    @JvmStatic
    fun findApk(context: Context, apkName: String): File? {
        try {
            val file = File(context.externalCacheDir, apkName)
            return if (file.exists()) file else null
        } catch (e: Exception) {
            e.printStackTrace();
        }

        return null
    }

    @JvmStatic
    fun deleteOldAsync(context: Context) {
        val currentBuildNo: Int = ApkUtil.getVersionCode(context)
        val externalCacheDir: File? = context.externalCacheDir
        val executor: ExecutorService = newSingleThreadExecutor()
        // The version code and cache directory are read on the calling thread; only listing and
        // deleting run on the executor.
        executor.execute(Runnable() {
            if (null != externalCacheDir) {
                val files: Array<File>? = externalCacheDir.listFiles()
                if (null != files) {
                    var i = 0
                    val length = files.size
                    while (i < length) {
                        try {
                            val file = files[i]
                            val name = file.name
                            if (isOldApk(name, currentBuildNo)) {
                                file.delete()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace();
                        }
                        i++
                    }
                }
            }
        })
        // Shutdown still runs the queued task, then lets the single thread end.
        executor.shutdown()
    }

    private fun isOldApk(name: String, currentBuildNo: Int): Boolean {
        if (name.endsWith(".apk")) {
            // The part before the extension must parse as an Int; a millisecond-time name is too
            // large, so toInt throws and that file is kept.
            val parts: List<String> = name.split(Regex(".apk"))
            try {
                return parts[0].toInt() <= currentBuildNo;
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }

        return false
    }
}
