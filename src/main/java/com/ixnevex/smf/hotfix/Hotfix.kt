/*
 * Public entry point for Tinker-based hot patching. initialization runs only in the app's main
 * process. On its first such call it stores the kill-process callback in HotfixCallbackManager and
 * starts HotfixUseCase's patch check on a background IO coroutine, so the caller is not blocked.
 * isLoaded and cleanPatch ask Tinker whether a patch is loaded, and cleanPatch removes it. The
 * initialized flag is the state shared across calls: once set, later calls skip callback
 * registration and the check.
 */
package com.ixnevex.smf.hotfix

import android.app.Application
import android.content.Context
import com.ixnevex.smf.hotfix.callback.KillProcessCallback
import com.ixnevex.smf.hotfix.internal.HotfixUseCase
import com.ixnevex.smf.hotfix.internal.core.HotfixCallbackManager
import com.ixnevex.smf.platform.log.SMFLog
import com.ixnevex.smf.platform.utils.CloseableCoroutineScope
import com.ixnevex.smf.platform.utils.ignoreException
import com.tencent.tinker.lib.tinker.Tinker
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object Hotfix {
    private const val TAG = "Hotfix.Hotfix"

    private val useCase = HotfixUseCase()
    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling the scope, so later
     * launches still run.
     */
    private val scope = CloseableCoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * This is set only after a call passes the main-process check, so calls from other processes
     * leave it untouched.
     */
    var initialized = false

    @JvmStatic
    fun initialization(application: Application, callback: KillProcessCallback) {
        if (!isMainProcess(application)) {
            return
        }

        if (!initialized) {
            HotfixCallbackManager.instance.killProcessCallback = callback
            val appContext = application.applicationContext

            // The check is launched rather than awaited, so initialization returns before any
            // network work finishes.
            scope.launch(Dispatchers.IO + ignoreException) {
                useCase.checkHotfix(appContext)
            }

        }

        initialized = true
    }

    @JvmStatic
    fun isLoaded(context: Context): Boolean {
        val appContext = context.applicationContext
        val tinker = Tinker.with(appContext)
        return tinker.isTinkerLoaded
    }

    /**
     * 清空补丁
     *
     * @param context
     */
    @JvmStatic
    fun cleanPatch(context: Context) {
        val tinker = Tinker.with(context.applicationContext)
        if (tinker.isTinkerLoaded) {
            // TINKER_ID is read from the loaded patch's package config, so the log records which
            // patch is about to be removed.
            SMFLog.d(TAG, "卸载已经安装补丁hotfixBaseCode:" + tinker.tinkerLoadResultIfPresent.getPackageConfigByName("TINKER_ID"))
            tinker.cleanPatch()
        } else {
            SMFLog.d(TAG, "未安装补丁")
        }
    }

    /**
     * Compares the application's main process name (falling back to the package name)
     * with the name of the current process.
     */
    fun isMainProcess(context: Context): Boolean {
        val processName = context.applicationInfo?.processName
        val mainProcessName = if (processName.isNullOrBlank()) context.packageName else processName
        val currentProcessName = ShareTinkerInternals.getProcessName(context)
        // A null or empty current name is compared as an empty string, which gives false unless
        // the main name is also empty.
        return mainProcessName == (if (currentProcessName.isNullOrEmpty()) "" else currentProcessName)
    }

}
