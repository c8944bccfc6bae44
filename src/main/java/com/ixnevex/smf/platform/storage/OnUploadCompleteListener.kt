package com.ixnevex.smf.platform.storage

/**
 * 上传完成监听
 * @suppress
 */
interface OnUploadCompleteListener {

    /**
     * 上传完成时触发
     * @param url 用于访问文件的在线地址
     */
    fun onComplete(url: String)
}
