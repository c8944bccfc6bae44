/*
 * Entry point for offline web packages. It checks and downloads them, unzips them from assets or
 * from downloads, serves WebView requests from local files, reads package configs and deletes
 * packages. Each callback method launches its suspend counterpart on one shared IO scope. Check
 * and unzip callbacks then run on the main thread, while info callbacks run on the IO thread.
 * release() closes that scope.
 */
package com.ixnevex.smf.offlineweb

import android.content.Context
import android.net.Uri
import com.ixnevex.smf.offlineweb.callback.DownloadCallback
import com.ixnevex.smf.offlineweb.callback.OfflineInfoCallback
import com.ixnevex.smf.offlineweb.callback.UnzipCallback
import com.ixnevex.smf.offlineweb.entry.DownloadStatus
import com.ixnevex.smf.offlineweb.entry.OfflineResult
import com.ixnevex.smf.offlineweb.entry.SMFWebResourceResponse
import com.ixnevex.smf.offlineweb.internal.OfflineDataManager
import com.ixnevex.smf.offlineweb.internal.OfflineUseCase
import com.ixnevex.smf.platform.utils.CloseableCoroutineScope
import smf.offlineweb.OfflineResourceInterceptor
import java.io.FileNotFoundException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.invoke
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OfflineWeb {
    /**
     * SupervisorJob keeps one failed launch from cancelling the other jobs on the same scope. The
     * scope is only created on first use.
     */
    private val scope: CloseableCoroutineScope by lazy { CloseableCoroutineScope(SupervisorJob() + Dispatchers.IO) }

    private val useCase: OfflineUseCase by lazy { OfflineUseCase() }

    // ========== 校验、下载 ==========

    /**
     * 使用业务ID列表检查离线包，没有则下载
     * 若仅检查远程配置，请设置参数needDownload=false
     */
    @JvmOverloads
    fun check(
        context: Context,
        businessIds: List<String>,
        needDownload: Boolean = true,
        callback: DownloadCallback
    ) {
        // Dispatchers.Main invoke is withContext(Main), so onResult runs on the main thread after
        // the whole check finishes.
        scope.launch {
            val result = check(context, businessIds, needDownload)
            Dispatchers.Main { callback.onResult(result) }
        }
    }

    @JvmOverloads
    suspend fun check(
        context: Context,
        businessIds: List<String>,
        needDownload: Boolean = true
    ) = checkAndDownload(context, needDownload) { businessIds }

    /**
     * 检查本地存在的离线包，没有则下载
     */
    @JvmOverloads
    fun checkAll(context: Context, needDownload: Boolean = true, callback: DownloadCallback) {
        scope.launch {
            val result = checkAll(context, needDownload)
            Dispatchers.Main { callback.onResult(result) }
        }
    }

    @JvmOverloads
    suspend fun checkAll(context: Context, needDownload: Boolean = true) =
        checkAndDownload(context, needDownload) {
            // A null list from listBusinesses is treated like an empty one, giving an empty result
            // with no download.
            OfflineDataManager.listBusinesses(context)
        }

    // ========== 解压 ==========

    /**
     * 使用业务ID列表，将assets包中的离线包解压到对应目录
     */
    fun unzipFromAssets(context: Context, businessIds: List<String>, callback: UnzipCallback) {
        scope.launch {
            val result = unzipFromAssets(context, businessIds)
            Dispatchers.Main { callback.onResult(result) }
        }
    }

    suspend fun unzipFromAssets(context: Context, businessIds: List<String>) =
        unzip(businessIds) {
            OfflineDataManager.releaseBizFromAssets(context, it)
        }

    /**
     * 使用业务ID列表，将下载的离线包解压到对应目录
     */
    fun unzipFromDownload(context: Context, businessIds: List<String>, callback: UnzipCallback) {
        scope.launch {
            val result = unzipFromDownload(context, businessIds)
            Dispatchers.Main { callback.onResult(result) }
        }
    }

    suspend fun unzipFromDownload(context: Context, businessIds: List<String>) =
        unzip(businessIds) {
            // The report is read before the temp package is unzipped into the offline directory.
            val report = OfflineDataManager.readReport(it)
            val result = OfflineDataManager.unzipTempToOffline(context, it)
            // 解压成功且存在上报信息时，在当前解压作用域内上报
            if (result && report != null) {
                // This job is a child of the withContext scope in unzip, so unzipFromDownload does
                // not return until every report launched here has finished.
                launch(Dispatchers.IO) {
                    useCase.reportSucceed(context, report, it)
                }
            }
            result
        }

    /**
     * Runs block once per id, one id after another on IO, and returns results in input order. An
     * empty list returns at once without switching dispatcher. block gets the coroutine scope so
     * it can start child jobs that the call waits for.
     */
    private suspend fun unzip(
        businessIds: List<String>,
        block: CoroutineScope.(String) -> Boolean
    ): List<OfflineResult<Boolean>> {
        if (businessIds.isEmpty()) {
            return emptyList()
        }
        return withContext(Dispatchers.IO) {
            businessIds.map {
                val result = block(it)
                OfflineResult(it, result)
            }
        }
    }

    // ========== WebView Client 拦截请求 ==========
    /**
     * @throws [FileNotFoundException]
     */
    @Throws(FileNotFoundException::class)
    fun shouldInterceptRequest(
        context: Context,
        request: Uri?
    ): SMFWebResourceResponse? {
        // The interceptor does the lookup. It may throw FileNotFoundException, which the WebView
        // client has to handle.
        return OfflineResourceInterceptor.interceptRequest(context, request)
    }

    // ========== 离线包信息 ==========

    /**
     * 获取本地已下载的所有离线包，的配置信息
     */
    fun queryAllInfo(context: Context, callback: OfflineInfoCallback) {
        queryInfoInner(context, callback) {
            OfflineDataManager.listBusinesses(context)
        }
    }

    /**
     * 获取指定离线包，的配置信息
     */
    fun queryInfo(context: Context, businessIds: List<String>, callback: OfflineInfoCallback) {
        queryInfoInner(context, callback) { businessIds }
    }

    private fun queryInfoInner(
        context: Context,
        callback: OfflineInfoCallback,
        block: () -> List<String>?
    ) {
        // Unlike check and unzip, onOfflineInfo is called on this IO coroutine, not on the main
        // thread.
        scope.launch(Dispatchers.IO) {
            val bizList = block()
            if (bizList.isNullOrEmpty()) {
                callback.onOfflineInfo(emptyList())
                return@launch
            }

            // Ids whose config read throws or yields null are dropped, so the list can be shorter
            // than the ids given. For example, three ids with one failing read give two configs.
            val list = bizList.mapNotNull {
                try {
                    OfflineDataManager.readLocalConfig(context, it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@mapNotNull null
                }
            }

            callback.onOfflineInfo(list)
        }
    }

    // ========== 删除 ==========

    /**
     * 删除指定离线包
     */
    fun delete(context: Context, businessId: String) {
        scope.launch(Dispatchers.IO) {
            try {
                OfflineDataManager.removeBiz(context, businessId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 删除所有离线包
     */
    fun deleteAll(context: Context) {
        scope.launch(Dispatchers.IO) {
            // A null list ends the job without deleting anything. Each removal is caught on its
            // own, so one failure does not stop the rest.
            val list = OfflineDataManager.listBusinesses(context) ?: return@launch
            list.forEach {
                try {
                    OfflineDataManager.removeBiz(context, it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // Any exception from close is swallowed, so release never throws.
        try {
            scope.close()
        } catch (e: Exception) {

        }
    }

    // ========== 内部功能 ==========

    private suspend fun checkAndDownload(
        context: Context,
        needDownload: Boolean,
        block: () -> List<String>?
    ): List<OfflineResult<DownloadStatus>> {
        return withContext(Dispatchers.IO) {
            val list = block()
            if (list.isNullOrEmpty()) {
                return@withContext emptyList()
            }
            // Empty ids are skipped, and each remaining id is checked in its own async job, all
            // running at once. awaitAll keeps input order. For example, ["a", "", "b"] gives two
            // results, for a then b.
            list.filter { it.isNotEmpty() }.map {
                async(Dispatchers.IO) {
                    // An exception for one id becomes DownLoadFail for that id only, so the other
                    // downloads and the overall result are unaffected.
                    val result = try {
                        useCase.checkAndDownload(context, it, needDownload)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return@async OfflineResult(it, DownloadStatus.DownLoadFail)
                    }

                    OfflineResult(it, result)
                }
            }.awaitAll()
        }
    }
}
