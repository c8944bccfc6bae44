/*
 * Empty implementation of every OnDownloadListener method, so a subclass overrides only the
 * callbacks it needs; being abstract, it must be subclassed.
 */
package com.ixnevex.fc.android.sdk.navi.update.listener;

import java.io.File;

/**
 * 下载监听实现
 */
public abstract class OnDownloadListenerAdapter implements OnDownloadListener {
    @Override
    public void start() {
    }

    @Override
    public void downloading(int max, int progress) {
    }

    @Override
    public void error(Exception e) {
    }

    @Override
    public void done(File apk) {
    }

    @Override
    public void cancel() {
    }
}
