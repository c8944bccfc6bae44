/*
 * Decides whether a business's offline package should be updated, and drives the download.
 * checkAndDownload asks the shared strategy logic for a remote OfflineStrategy. It returns
 * LatestVersion when md5, config or url is missing, when the version is not newer than the locally
 * saved config, or when the package has expired. Only after those checks does it save metadata and
 * then download through OfflineDataManager, in that order. reportSucceed and the StrategyUseCase
 * overrides delegate to OfflineRepository and StrategyUseCaseImpl.
 */
package com.ixnevex.smf.offlineweb.internal

import android.content.Context
import com.ixnevex.smf.offlineweb.entry.ConfigJson
import com.ixnevex.smf.offlineweb.entry.DownloadStatus
import com.ixnevex.smf.platform.log.SMFLog
import com.ixnevex.smf.upgrade.internal.StrategyUseCase
import com.ixnevex.smf.upgrade.internal.StrategyUseCaseImpl
import com.ixnevex.smf.upgrade.internal.pojo.BaseData
import com.ixnevex.smf.upgrade.internal.pojo.Report
import com.ixnevex.smf.upgrade.internal.pojo.Strategy
import smf.offlineweb.OfflineStrategy

/**
 * 离线包业务策略们
 */
internal class OfflineUseCase : StrategyUseCase {
    private val strategyUseCaseImpl = StrategyUseCaseImpl()

    private val logTag = "offlineWeb.OfflineUseCase"

    /**
     * 仓库
     */
    private val repository = OfflineRepository()

    /**
     *  检查离线包版本，按需下载
     */
    suspend fun checkAndDownload(context: Context, businessId: String, needDownload: Boolean): DownloadStatus {
        //获取远程升级策略
        val strategy = checkStrategy(context = context, interval = 0L) {
            repository.getStrategy(businessId)
        } as? OfflineStrategy
        SMFLog.i(logTag, "当前策略$strategy")
        //md5
        val md5 = strategy?.configJson?.md5 ?: return DownloadStatus.LatestVersion
        //获取新版本配置
        val newVersion = strategy.configJson ?: return DownloadStatus.LatestVersion
        //获取下载路径
        val downloadUrl = strategy.configJson?.url ?: return DownloadStatus.LatestVersion
        //判断版本号大小，如果可更新
        val need = isNewerVersion(context, businessId, newVersion)
        if (!need) {
            SMFLog.e(logTag, "将要下载的版本为低版本，忽略下载")
            return DownloadStatus.LatestVersion
        }
        //判断是否过期
        val expired = newVersion.expired ?: 0
        // expired is read as epoch seconds and compared with the current milliseconds divided by
        // 1000, while 0 or absent means no expiry. For example, expired 1000 with now at 1000500
        // ms gives 1000 > 1000, which is false, so the package is still valid.
        if (expired > 0 && System.currentTimeMillis() / 1000 > expired) {
            SMFLog.e(logTag, "将要下载的版本为已到过期时间，忽略下载")
            return DownloadStatus.LatestVersion
        }

        // Checking stops here when downloads are off, before any local state is written.
        if (!needDownload) {
            //只检查更新不下载
            return DownloadStatus.FoundNewVersion
        }

        //存储最新版本信息
        val metaResult = OfflineDataManager.saveBizMeta(context, businessId, newVersion, strategy)
        // saveBizMeta runs before downloadBiz, and a false result from it aborts before any
        // download starts.
        if (!metaResult) {
            return DownloadStatus.DownLoadFail
        }
        //下载和解压
        val downloadResult =
            OfflineDataManager.downloadBiz(context, businessId = businessId, downloadUrl = downloadUrl, md5)
        if (!downloadResult) {
            return DownloadStatus.DownLoadFail
        }
        return DownloadStatus.DownloadSucceed
    }

    /**
     * 上报成功数据
     */
    suspend fun reportSucceed(context: Context, report: Report, businessId: String) {
        // Failures are printed and swallowed, and the boolean returned by the upload is ignored.
        try {
            val data = BaseData<Report>().also {
                it.code = 200
                it.data = report
            }
            repository.report(context, data, businessId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * With no local config yet, any remote version counts as newer. Otherwise, local 1.9 against
     * remote 1.10 gives [1,10] versus [1,9], so it is newer; equal versions return false.
     */
    private fun isNewerVersion(context: Context, businessId: String, newConfigJson: ConfigJson): Boolean {
        //判断本地配置是否已经保存
        val oldConfigJson = OfflineDataManager.readLocalConfig(context, businessId) ?: return true
        //判断版本号大小
        val oldVersion = parseVersion(oldConfigJson)
        val newVersion = parseVersion(newConfigJson)
        return compareVersionParts(newVersion, oldVersion) > 0
    }

    /**
     * 解析版本号
     */
    private fun parseVersion(configJson: ConfigJson): List<Int> {
        // A single bad part, as in "1.2-beta" or an empty version string, makes the whole result
        // [0] rather than dropping only that part.
        return try {
            // Split at the dots, so "1.10" becomes [1, 10]; a missing or non-numeric version
            // counts as 0.
            configJson.version?.split(".")?.map { it.toInt() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: listOf(0)
    }

    override suspend fun checkStrategy(context: Context, interval: Long, block: suspend () -> Strategy?): Strategy? {
        return strategyUseCaseImpl.checkStrategy(context, interval, block)
    }

    override fun matchNetEnv(context: Context, strategy: Strategy): Boolean {
        return strategyUseCaseImpl.matchNetEnv(context, strategy)
    }

    override fun matchObject(context: Context, strategy: Strategy): Boolean {
        return strategyUseCaseImpl.matchObject(context, strategy)
    }


}

/**
 * 逐段比较版本号，缺少的段按 0 处理
 */
internal fun compareVersionParts(a: List<Int>, b: List<Int>): Int {
    // The shorter list is padded with zeros, so [1,2] equals [1,2,0]. The result is the comparison
    // of the first differing part, so [1,10] versus [1,9] is positive.
    for (i in 0 until maxOf(a.size, b.size)) {
        val diff = a.getOrElse(i) { 0 }.compareTo(b.getOrElse(i) { 0 })
        if (diff != 0) return diff
    }
    return 0
}
