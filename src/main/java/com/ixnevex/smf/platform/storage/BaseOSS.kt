/*
 * Shares listener handling among object storage services: the three setters store a listener in a
 * protected field and return this for chaining, and subclasses read those fields to report upload
 * outcomes. Subclasses supply init, which configures them from positional arguments.
 */
package com.ixnevex.smf.platform.storage

/**
 * 对象存储的基础类，用于进行OSS相关的动作
 * @suppress
 */
abstract class BaseOSS : ObjectStorageService {

    /**
     * Each field stays null until set, and a later set call replaces the earlier listener.
     */
    protected var onUploadFailListener: OnUploadFailListener? = null
    protected var onUploadCompleteListener: OnUploadCompleteListener? = null
    protected var onUploadProgressChangeListener: OnUploadProgressChangeListener? = null

    /**
     * 初始化存储Service
     * @param arguments 初始化参数
     * * 参数1：ak 阿里为accesskey even也为access_key_id
     * * 参数2：sk 阿里为accesskey even也为secret_access_key
     * * 参数3：endpoint 终端点路由
     * @return 返回ObjectServer对象
     */
    abstract fun init(vararg arguments: Any?): ObjectStorageService

    override fun setOnUploadFailListener(listener: OnUploadFailListener): ObjectStorageService {
        this.onUploadFailListener = listener
        return this
    }

    override fun setOnUploadCompleteListener(listener: OnUploadCompleteListener): ObjectStorageService {
        this.onUploadCompleteListener = listener
        return this
    }

    override fun setOnUploadProgressChangeListener(listener: OnUploadProgressChangeListener): ObjectStorageService {
        this.onUploadProgressChangeListener = listener
        return this
    }
}
