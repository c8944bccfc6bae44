/*
 * Outcomes of a version check; LatestVersion also covers missing or expired updates.
 */
package com.ixnevex.smf.offlineweb.entry

//定义下载状态
enum class DownloadStatus {
    DownloadSucceed,
    DownLoadFail,
    LatestVersion,
    FoundNewVersion
}
