package com.ixnevex.smf.platform.storage

/**
 * 上传失败监听
 * @suppress
 */
interface OnUploadFailListener {

    /**
     * 上传失败时触发
     * @param msg 错误消息
     */
    fun onFail(msg: String)
}
