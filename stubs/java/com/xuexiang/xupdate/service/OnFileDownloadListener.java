// Stand-in for XUpdate (com.github.xuexiangjys:XUpdate, not served): the members the shell calls.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();
    void onProgress(float progress, long total);
    /** @return true to install the file */
    boolean onCompleted(File file);
    void onError(Throwable throwable);
}
