/*
 * Abstract contract for an HTTP downloader: download an APK URL under a given name while reporting
 * to a listener, then cancel or release.
 */
package com.ixnevex.fc.android.sdk.navi.update.base;

import com.ixnevex.fc.android.sdk.navi.update.listener.OnDownloadListener;

public abstract class BaseHttpDownloadManager {
    public abstract void download(String apkUrl, String apkName, OnDownloadListener listener);
    public abstract void cancel();
    public abstract void release();
}
