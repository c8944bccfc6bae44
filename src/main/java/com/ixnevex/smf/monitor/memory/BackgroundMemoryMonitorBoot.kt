/*
 * Builds Matrix memory-canary settings for background memory checks, both for the whole app and
 * for this process, each in a staged and a deep background variant. The four configs are public
 * values for other code to pass to Matrix, and both report callbacks only write a log line. The
 * callbacks are declared above the configs because object properties initialize in textual order,
 * and one declared later would still be null when passed.
 */
package com.ixnevex.smf.monitor.memory

import com.tencent.matrix.lifecycle.owners.ProcessDeepBackgroundOwner
import com.tencent.matrix.lifecycle.owners.ProcessStagedBackgroundOwner
import com.tencent.matrix.lifecycle.supervisor.AppDeepBackgroundOwner
import com.tencent.matrix.lifecycle.supervisor.AppStagedBackgroundOwner
import com.tencent.matrix.memory.canary.MemInfo
import com.tencent.matrix.memory.canary.monitor.AppBgSumPssMonitorConfig
import com.tencent.matrix.memory.canary.monitor.ProcessBgMemoryMonitorConfig
import com.tencent.matrix.util.MatrixLog

object BackgroundMemoryMonitorBoot {
    private val appBgMemCallback = { type: Int, memInfos: Array<MemInfo> ->
        MatrixLog.i(
            "Matrix.sample.BackgroundMemoryMonitor",
            "report : $type, ${memInfos.contentToString()}"
        )
    }

    /**
     * Checks every 10 * 1000 = 10000 ms against a threshold of 2 * 1024 = 2048 KB.
     */
    val appStagedConfig = AppBgSumPssMonitorConfig(
        bgStatefulOwner = AppStagedBackgroundOwner,
        intervalMillis = 10 * 1000,
        thresholdKB = 2 * 1024,
        type = 1,
        reportCallback = appBgMemCallback
    )

    /**
     * Uses the same timing and threshold as the staged config, but no type is given, so the
     * library default applies.
     */
    val appDeepConfig = AppBgSumPssMonitorConfig(
        bgStatefulOwner = AppDeepBackgroundOwner,
        intervalMillis = 10 * 1000,
        thresholdKB = 2 * 1024,
        reportCallback = appBgMemCallback
    )

    private val procBgMemCallback = { memInfo: MemInfo ->
        MatrixLog.d(
            "Matrix.sample.BackgroundMemoryMonitor",
            "report: $memInfo"
        )
    }

    /**
     * The two foreground-case timings are 20 * 1000 = 20000 and 10 * 1000 = 10000, with a
     * perceptible threshold of 10 * 1024 = 10240 KB. procDeepConfig repeats these values with a
     * different owner.
     */
    val procStagedConfig = ProcessBgMemoryMonitorConfig(
        bgStatefulOwner = ProcessStagedBackgroundOwner,
        immediateDoInCaseForegroundImmediately = 20 * 1000,
        intervalInCaseForegroundImmediately = 10 * 1000,
        appPerceptibleThresholdKB = 10 * 1024,
        type = 1,
        reportCallback = procBgMemCallback
    )

    val procDeepConfig = ProcessBgMemoryMonitorConfig(
        bgStatefulOwner = ProcessDeepBackgroundOwner,
        immediateDoInCaseForegroundImmediately = 20 * 1000,
        intervalInCaseForegroundImmediately = 10 * 1000,
        appPerceptibleThresholdKB = 10 * 1024,
        type = 1,
        reportCallback = procBgMemCallback
    )
}
