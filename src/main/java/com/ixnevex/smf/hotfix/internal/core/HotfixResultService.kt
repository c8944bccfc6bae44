/*
 * Receives Tinker's patch result and passes it once to the registered listener. On success it also
 * deletes the downloaded patch and may end the process. A null result is only logged. A failed
 * result still reaches the listener but causes no cleanup or kill.
 */
package com.ixnevex.smf.hotfix.internal.core

import com.ixnevex.smf.platform.log.SMFLog
import com.tencent.tinker.lib.service.DefaultTinkerResultService
import com.tencent.tinker.lib.service.PatchResult
import com.tencent.tinker.lib.util.TinkerServiceInternals
import java.io.File

class HotfixResultService : DefaultTinkerResultService() {

    override fun onPatchResult(result: PatchResult?) {
        if (result == null) {
            SMFLog.e(TAG, "HotfixResultService received null result!!!!")
            return
        }
        SMFLog.i(TAG, "HotfixResultService received a result:%s ", result.toString())

        TinkerServiceInternals.killTinkerPatchServiceProcess(applicationContext)

        HotfixCallbackManager.instance.hotfixCallback?.onPatchResult(result)
        // The listener is cleared right after use, so each registration receives exactly one
        // result. A later result that arrives with no new registration is not delivered to anyone.
        HotfixCallbackManager.instance.hotfixCallback = null
        if (result.isSuccess) {
            deleteRawPatchFile(File(result.rawPatchFilePath))
            if (checkIfNeedKill(result)) {
                SMFLog.d(TAG, "HotfixResultService will kill self")
                HotfixCallbackManager.instance.killProcessIfNeeded()
            } else {
                SMFLog.e(TAG, "HotfixResultService fail")
            }
        }
    }

    companion object {
        private const val TAG = "Hotfix.HotfixResultService"
    }
}
