package com.ixnevex.fc.android.sdk.navi.update.listener;

import java.io.File;

/**
 * 下载监听
 */
public interface OnDownloadListener {

    /**
     * 开始下载
     */
    void start();

    /**
     * 下载总大小和当前下载的大小的回调
     *
     * @param maxSize  文件总大小
     * @param progress 下载进度
     */
    void downloading(int maxSize, int progress);

    /**
     * 出现异常
     */
    void error(Exception e);

    /**
     * 下载完成
     *
     * @param apk 下载完成后的的app文件
     */
    void done(File apk);

    /**
     * 取消下载
     */
    void cancel();
}
