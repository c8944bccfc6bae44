/*
 * Uploads monitor files from two MatrixSetup directories to remote paths chosen by file type, and
 * deletes each local file once its upload returns. Both public functions start a new IO coroutine
 * and return at once, so callers never wait for the uploads and failures are only logged.
 * onUploadCache sends every file in the cache directory. onUpload sends only those report files
 * whose name prefix matches the current process and whose trailing number is below the one in
 * logName. buildUploadPath picks a folder and extension from a style string, then appends the app
 * id, the date, the device id and a random id.
 */
package com.ixnevex.smf.monitor.utils

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.ixnevex.smf.platform.base.SMFBase
import com.ixnevex.smf.platform.storage.upload
import com.ixnevex.smf.platform.utils.getDeviceUUID

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import smf.monitor.MatrixSetup

object UploadManager {
    /**
     * 上传caches目录中的文件
     */
    fun onUploadCache(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            val file = File(MatrixSetup.getInstance().cacheDir)
            if (!file.exists()) {
                return@launch
            }
            val files = file.listFiles()
            // Stops when the listing fails or the directory itself reports a length of zero.
            if (files == null || !(file.length() > 0)) {
                return@launch
            }

            for (internalFile in files) {
                if (internalFile.isFile && internalFile.exists()) {
                    // Any cache file without "zip" in its name is uploaded with an hprof path.
                    var fileName = "caches_hprof"
                    if (internalFile.name.contains("zip")) {
                        fileName = "caches_zip"
                    }
                    val path = buildUploadPath(context, fileName)
                    try {
                        val url = upload(internalFile, path)
                        Log.d("info", "==当前上传的地址==$url")
                        // The delete runs only after upload returns, so a file whose upload throws
                        // stays on disk for a later call.
                        MatrixSetup.getInstance().deleteFile(internalFile)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.d("info", "上传失败")
                    }

                }
            }
        }
    }


    /**
     * 上传输出目录中的文件
     */
    fun onUpload(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            val file = File(MatrixSetup.getInstance().reportDir)
            if (!file.exists()) {
                return@launch
            }
            val files = file.listFiles()
            if (files == null || !(file.length() > 0)) {
                return@launch
            }
            val currentProcess = MatrixSetup.getInstance().processName
            // checkTime stays 0 when logName is empty or not numeric, and then no file with a
            // non-negative trailing number passes the time < checkTime test below.
            var checkTime = 0L
            if (!TextUtils.isEmpty(MatrixSetup.getInstance().logName)) {
                try {
                    // For example, a logName of "1700.json" gives a checkTime of 1700.
                    checkTime = MatrixSetup.getInstance().logName.replace(".json", "").toLong()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            for (internalFile in files) {
                if (internalFile.isFile && internalFile.exists()) {
                    // For example, "main_battery_1650.json" gives process "main" and time 1650.
                    // String.split always returns at least one element, so a name without "_" uses
                    // the whole name as both the process and the time segment.
                    val split = internalFile.name.split("_")
                    var process = currentProcess
                    var time = 0L
                    if (split.isNotEmpty()) {
                        process = split[0]
                        val mill = split[split.lastIndex]
                        if (!TextUtils.isEmpty(mill)) {
                            try {
                                time = mill.replace(".json", "").toLong()
                            } catch (e: Exception) {
                                // A last segment that isn't a number deletes the file and skips
                                // it.
                                MatrixSetup.getInstance().deleteFile(internalFile)
                                e.printStackTrace()
                                continue
                            }
                        }
                    }
                    //只处理当前进程的数据
                    if (TextUtils.isEmpty(process)) {
                        continue
                    }
                    if (process != currentProcess) {
                        continue
                    }
                    //只上传早于当前日志的数据
                    if (time < checkTime) {
                        // The whole file name is passed as the style, so buildUploadPath picks the
                        // folder by substring, for example "battery".
                        val path = buildUploadPath(context, internalFile.name)
                        try {
                            val url = upload(internalFile, path)
                            Log.d("info", "上传进程:$currentProcess==当前上传的地址==$url")
                            MatrixSetup.getInstance().deleteFile(internalFile)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.d("info", "上传失败")
                        }

                    }
                }
            }
        }
    }


    /**
     * 构建文件上传地址
     */
    private fun buildUploadPath(context: Context, style: String): String {
        val appKey = SMFBase.getConfig().appKey
        val appId = SMFBase.getConfig().appId
        //构建年/月/日 路径
        val simple = SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE)
        val date = simple.format(Date(System.currentTimeMillis()))

        val deviceUUID = getDeviceUUID(context)
        // A 32-character uppercase hex id, so that repeated uploads from the same device on the
        // same day get distinct paths.
        val random = UUID.randomUUID().toString().toUpperCase(Locale.getDefault()).replace("-", "")
        val prefix = "smf/data/${appKey}/monitor"
        val suffix = "${appId}/android/monitor_reporter/${date}/${deviceUUID}/${random}"

        // Branches are tried in order and the first match wins, so a name that contains both
        // "battery" and "memory" goes under battery. The contains checks are case-sensitive. A
        // result looks like
        // smf/data/appKey/monitor/battery/appId/android/monitor_reporter/yyyy/MM/dd/device/random.json.
        when {
            style == "caches_zip" -> return "${prefix}/resource/${suffix}.zip"
            style == "caches_hprof" -> return "${prefix}/resource/${suffix}.hprof"
            style.contains("battery") -> return "${prefix}/battery/${suffix}.json"
            style.contains("Trace_FPS") -> return "${prefix}/trace/${suffix}.json"
            style.contains("Trace_StartUp") -> return "${prefix}/startup/${suffix}.json"
            // Trace_EvilMethod reports are stored under the crash folder rather than the trace
            // folder.
            style.contains("Trace_EvilMethod") -> return "${prefix}/crash/${suffix}.json"
            style.contains("memory") -> return "${prefix}/memory/${suffix}.json"
            else -> return "${prefix}/resource/${suffix}.json"
        }
    }
}
