/*
 * Holds the patch-result listener and decides when the process ends after a patch is applied.
 * HotfixResultService reads hotfixCallback and calls killProcessIfNeeded on the shared instance.
 * The deferred-kill flag lives in the companion, so every instance sees the same value.
 */
package com.ixnevex.smf.hotfix.internal.core

import android.os.Process
import com.ixnevex.smf.hotfix.callback.KillProcessCallback
import com.ixnevex.smf.hotfix.entry.KillProcessKind
import com.ixnevex.smf.platform.log.SMFLog
import smf.hotfix.ActivityLifecycleTracker
import smf.hotfix.PatchResultListener

/**
 * 管理补丁加载的回调
 */
class HotfixCallbackManager private constructor() {

    var hotfixCallback: PatchResultListener? = null
    var killProcessCallback: KillProcessCallback? = null

    fun killProcessIfNeeded() {
        // If killProcessCallback is null, or it returns null, the else branch runs, so the default
        // is to kill the process the next time the app goes to the background.
        val kind: KillProcessKind? = killProcessCallback?.onBeforeKillProcess()
        SMFLog.d("Hotfix.HotfixCallbackManager", "HotfixCallbackManager onBeforeKillProcess kind $kind")
        when (kind) {
            KillProcessKind.Immediate -> {
                //立刻杀死进程
                Process.killProcess(Process.myPid())
            }

            KillProcessKind.Custom -> {
                //用户自定义时机杀死进程, 这里什么都不用做
            }

            else -> {
                //默认：下次后台的时候杀死进程
                if (ActivityLifecycleTracker.isInBackground()) {
                    //已经在后台了，直接杀进程
                    Process.killProcess(Process.myPid())
                } else {
                    // This only records the request, and nothing in this class acts on the flag
                    // later. Whoever reads isPendingKill has to perform the kill.
                    pendingKill = true
                }
            }
        }
    }

    companion object {
        private var pendingKill = false

        val instance by lazy { HotfixCallbackManager() }

        var isPendingKill: Boolean
            get() = pendingKill
            set(value) {
                pendingKill = value
            }

    }
}
