/*
 * Runs one hot-patch check. It asks the strategy checker for a HotfixInfo, passing an interval of
 * 60000 ms. A strategy with status 1 rolls back the loaded Tinker patch. Any other strategy has
 * its patch downloaded into filesDir/patch, checked against its MD5 and handed to Tinker.
 * installPatch suspends until Tinker reports back through the listener stored on
 * HotfixCallbackManager, and each install replaces that listener. The installed update id lives in
 * the "sp_fix" preferences under "installed_id", which lets a repeated check skip an update that
 * is already in place.
 */
package com.ixnevex.smf.hotfix.internal

import android.content.Context

import com.ixnevex.smf.hotfix.internal.core.HotfixCallbackManager
import com.ixnevex.smf.platform.log.SMFLog
import com.ixnevex.smf.platform.utils.Hex
import com.ixnevex.smf.upgrade.internal.StrategyUseCase
import com.ixnevex.smf.upgrade.internal.pojo.BaseData
import com.ixnevex.smf.upgrade.internal.pojo.Report
import com.ixnevex.smf.upgrade.internal.pojo.Strategy
import com.tencent.tinker.lib.service.PatchResult
import com.tencent.tinker.lib.tinker.Tinker
import com.tencent.tinker.lib.tinker.TinkerInstaller

import java.io.File
import java.io.FileInputStream
import java.security.DigestInputStream
import java.security.MessageDigest

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import okio.buffer
import okio.sink
import okio.source

import smf.hotfix.HotfixInfo
import smf.hotfix.HotfixStrategyChecker
import smf.hotfix.PatchResultListener

internal class HotfixUseCase : StrategyUseCase {

    companion object

    /**
     * Strategy fetching and environment/object matching are delegated to this checker.
     */
    private val strategyChecker: HotfixStrategyChecker = HotfixStrategyChecker()
    private val repository: HotfixRepository = HotfixRepository()

    /**
     * 判断是否已经安装
     */
    fun isInstalled(context: Context, updateId: String): Boolean {
        // Exact match only; with no stored id getString yields null, so any updateId gives false.
        return updateId == context.getSharedPreferences(
            "sp_fix",
            Context.MODE_PRIVATE
        ).getString("installed_id", null)
    }

    /**
     * 清除已经安装的标记
     */
    fun clearInstalledId(context: Context) {
        context.getSharedPreferences(
            "sp_fix",
            Context.MODE_PRIVATE
        ).edit().remove("installed_id").apply()
    }

    /**
     * Strips the "patch_" prefix from the name that downloadPatch gives the file, so "patch_42"
     * stores "42", the same form that isInstalled compares against.
     */
    private fun saveInstalledId(context: Context, rawPatchFilePath: String) {
        context.getSharedPreferences(
            "sp_fix",
            Context.MODE_PRIVATE
        ).edit().putString(
            "installed_id",
            File(rawPatchFilePath).name.substring("patch_".length)
        ).apply()
    }

    override suspend fun checkStrategy(
        context: Context,
        interval: Long,
        block: suspend () -> Strategy?
    ): Strategy? = strategyChecker.checkStrategy(context, interval, block)

    override fun matchNetEnv(context: Context, strategy: Strategy): Boolean =
        strategyChecker.matchNetEnv(context, strategy)

    override fun matchObject(context: Context, strategy: Strategy): Boolean =
        strategyChecker.matchObject(context, strategy)

    suspend fun checkHotfix(context: Context) {
        // A fetched strategy that is not a HotfixInfo becomes null through the safe cast and ends
        // the check further down.
        val strategy: HotfixInfo? = checkStrategy(context, 60000L) {
            repository.getStrategy()
        } as? HotfixInfo
        SMFLog.i("Hotfix.HotfixUseCase", "当前策略${strategy?.toString()}")
        // Status 1 means roll back. The stored id is cleared only when a patch was actually
        // removed, so the same update can be installed again later. This branch always returns,
        // whether or not anything was unloaded.
        if (strategy != null && strategy.status == 1) {
            //执行反安装
            if (unloadPatch(context)) {
                clearInstalledId(context)
                reportStrategy(context, strategy)
                SMFLog.d("Hotfix.HotfixUseCase", "卸载补丁完成，等待重启")
                //Kill掉自身
                HotfixCallbackManager.instance.killProcessIfNeeded()
            }
            return
        }

        // A null strategy ends the check before any download.
        strategy ?: run {
            SMFLog.e("Hotfix.HotfixUseCase", "md5为null")
            return
        }

        val md5 = strategy.md5 ?: run {
            SMFLog.e("Hotfix.HotfixUseCase", "md5为null")
            return
        }

        val url = strategy.url ?: run {
            SMFLog.e("Hotfix.HotfixUseCase", "补丁下载地址为null")
            return
        }

        val updateId = strategy.updateId ?: run {
            SMFLog.e("Hotfix.HotfixUseCase", "update_id为null")
            return
        }

        //判断是否已经安装
        if (isInstalled(context, updateId)) {
            SMFLog.e("Hotfix.HotfixUseCase", "已安装updateId:${updateId},结束")
            return
        }

        //下载补丁
        val patchFile = downloadPatch(
            context,
            url,
            updateId,
            md5
        ) ?: return

        //安装&卸载补丁
        val result = installPatch(context.applicationContext, patchFile)
        // A false result means Tinker reported failure, and no report is sent.
        if (!result) {
            //补丁安装失败
            SMFLog.e("Hotfix.HotfixUseCase", "补丁安装失败")
            return
        }

        SMFLog.d("Hotfix.HotfixUseCase", "补丁安装成功")

        // The report is uploaded only after Tinker has confirmed success.
        reportStrategy(context, strategy)
    }

    /**
     * 卸载补丁
     */
    private fun unloadPatch(context: Context): Boolean {
        // Returns true only when a patch is currently loaded and cleanPatch was called. False
        // means there was nothing to remove.
        val tinker = Tinker.with(context.applicationContext)
        return if (tinker.isTinkerLoaded) {
            SMFLog.d(
                "Hotfix.HotfixUseCase",
                "卸载已经安装补丁hotfixBaseCode:${tinker.tinkerLoadResultIfPresent.getPackageConfigByName("TINKER_ID")}"
            )
            tinker.cleanPatch()
            true
        } else false
    }

    private suspend fun reportStrategy(context: Context, strategy: Strategy) {
        // The report is built from the strategy's push object, updateId, taskId and regularPush,
        // then sent inside a BaseData envelope whose code is fixed at 200.
        val report = Report.build(
            context,
            strategy.pushObject?.all,
            strategy.updateId,
            strategy.taskId,
            strategy.regularPush
        )
        repository.uploadReport(
            context, BaseData<Report>().apply {
                code = 200
                data = report
            }
        )
    }

    /**
     * 下载补丁
     */
    private fun downloadPatch(
        context: Context,
        url: String,
        updateId: String,
        md5: String
    ): File? {
        val patchDir = File(context.filesDir, "patch")

        if (!patchDir.exists() && !patchDir.mkdirs()) {
            SMFLog.e("Hotfix.HotfixUseCase", "创建补丁文件夹失败：${patchDir.absolutePath}")
            return null
        }

        // The name is built from the server-supplied updateId, so the check below is needed. An id
        // such as "a/b" resolves to patch/a/patch_a/b, whose parent is not patchDir, and is
        // rejected.
        val patchFile = File(patchDir, "patch_$updateId")

        if (!isDirectChild(patchDir, patchFile)) {
            SMFLog.e("Hotfix.HotfixUseCase", "补丁文件路径不合法:${patchFile.absolutePath}")
            return null
        }

        SMFLog.d("Hotfix.HotfixUseCase", "开始下载补丁文件")

        // The stream is opened before any existing file is deleted, so a failed open leaves an
        // earlier download untouched.
        val inputStream = repository.openStream(url) ?: run {
            SMFLog.e("Hotfix.HotfixUseCase", "下载补丁失败")
            return null
        }

        if (patchFile.exists() && !patchFile.delete()) {
            SMFLog.e("Hotfix.HotfixUseCase", "删除已存在的文件失败:${patchFile.absolutePath}")
            return null
        }

        if (!patchFile.createNewFile()) {
            SMFLog.e("Hotfix.HotfixUseCase", "创建补丁文件失败:${patchFile.absolutePath}")
            return null
        }

        // Both use blocks close the source and the sink even when writeAll throws.
        try {
            inputStream.source().buffer().use { source ->
                patchFile.sink().buffer().use { sink ->
                    sink.writeAll(source)
                }
            }
        } catch (e: Exception) {
            SMFLog.e("Hotfix.HotfixUseCase", "保存补丁文件失败:${patchFile.absolutePath}")
            e.printStackTrace()
            return null
        }

        // The file is read back from disk, so the digest covers exactly the bytes that were saved.
        // The loop body is empty because DigestInputStream updates the digest on every read, and
        // read returns -1 at end of file.
        val digestInputStream =
            DigestInputStream(FileInputStream(patchFile), MessageDigest.getInstance("MD5"))
        val chunk = ByteArray(2048)
        digestInputStream.use {
            while (digestInputStream.read(chunk) > 0) {
            }
        }

        val encode =
            digestInputStream.messageDigest?.digest()?.let { Hex.encode(it) }
        // The hex comparison ignores case. A null digest also counts as a mismatch, and the file
        // is deleted so an unverified patch is never installed.
        if (!md5.contentEquals(encode, ignoreCase = true)) {
            SMFLog.e("Hotfix.HotfixUseCase", "被篡改的文件，$encode")
            if (!patchFile.delete()) {
                SMFLog.e("Hotfix.HotfixUseCase", "删除旧被篡改文件${patchFile.absolutePath}失败！")
            }
            return null
        }
        return patchFile
    }

    private fun isDirectChild(dir: File, file: File): Boolean {
        return try {
            // Canonical paths resolve ".." and symbolic links before the parents are compared. Any
            // IOException is treated as not a child.
            file.canonicalFile.parentFile == dir.canonicalFile
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 返回补丁是否安装完成
     */
    private suspend fun installPatch(context: Context, patchFile: File): Boolean {
        //如果之前有安装，需要先反安装
        unloadPatch(context)
        // The listener is registered before Tinker is started, so a result that arrives quickly is
        // not missed. The coroutine resumes with isSuccess.
        return suspendCancellableCoroutine { c ->
            HotfixCallbackManager.instance.hotfixCallback = object : PatchResultListener {
                override fun onPatchResult(patchResult: PatchResult) {
                    patchResult.isSuccess.let {
                        if (it) {
                            // The installed id is saved before the caller resumes, so isInstalled
                            // already sees it when checkHotfix continues.
                            saveInstalledId(
                                context.applicationContext,
                                patchResult.rawPatchFilePath ?: return
                            )
                        } else {
                            SMFLog.e(
                                "Hotfix.HotfixUseCase",
                                "补丁安装失败:${patchResult.e?.apply {
                                    printStackTrace()
                                }}"
                            )
                        }
                        // A continuation that was already cancelled is not resumed.
                        if (!c.isCancelled) {
                            c.resume(it)
                        }
                    }
                }
            }
            SMFLog.d("Hotfix.HotfixUseCase", "开始安装补丁")
            // Tinker installs the patch and reports the outcome through the PatchResultListener
            // set above.
            TinkerInstaller.onReceiveUpgradePatch(context, patchFile.absolutePath)
        }
    }
}
