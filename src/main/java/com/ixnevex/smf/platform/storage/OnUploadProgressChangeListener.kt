/*
 * Declares a callback receiving upload progress as current, total and progress values.
 */
package com.ixnevex.smf.platform.storage

/**
 * 上传进度变化监听
 * @suppress
 */
interface OnUploadProgressChangeListener {

    fun onUploadProgressChange(current: Long, total: Long, progress: Float)
}
