package com.ixnevex.smf.platform.storage

import java.io.File

/**
 * 对象存储核心类
 * @suppress
 */
interface ObjectStorageService {

    /**
     * 设置上传失败监听
     * @param listener 监听
     * @return ObjectServer
     */
    fun setOnUploadFailListener(listener: OnUploadFailListener): ObjectStorageService

    /**
     * 设置上传监听
     * @param listener 监听
     * @return ObjectServer
     */
    fun setOnUploadCompleteListener(listener: OnUploadCompleteListener): ObjectStorageService

    /**
     * 设置上传中进度的监听
     * @param listener 监听
     * @return ObjectServer
     */
    fun setOnUploadProgressChangeListener(listener: OnUploadProgressChangeListener): ObjectStorageService

    /**
     * 上传文件
     * @param cloudPath 上传文件名称
     * @param file 待上传文件
     */
    fun upload(cloudPath: String, file: File)
}
