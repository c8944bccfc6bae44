/*
 * Single-method callback that receives a list of download statuses, each tagged with its business
 * id.
 */
package com.ixnevex.smf.offlineweb.callback

import com.ixnevex.smf.offlineweb.entry.DownloadStatus
import com.ixnevex.smf.offlineweb.entry.OfflineResult

fun interface DownloadCallback {
    /**
     * @param result 批量下载的结果
     */
    fun onResult(result: List<OfflineResult<DownloadStatus>>)
}
