/*
 * Host-side hook that decides how the process kill after a patch install proceeds.
 */
package com.ixnevex.smf.hotfix.callback

import com.ixnevex.smf.hotfix.entry.KillProcessKind

interface KillProcessCallback {
    /**
     * 安装之后、杀进程之间的回调，
     */
    fun onBeforeKillProcess(): KillProcessKind
}
