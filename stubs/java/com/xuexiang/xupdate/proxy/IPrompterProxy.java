// Stand-in for XUpdate (com.github.xuexiangjys:XUpdate, not served): the members the shell calls.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

public interface IPrompterProxy {
    String getUrl();
    void startDownload(UpdateEntity updateEntity, OnFileDownloadListener downloadListener);
    void backgroundDownload();
    void cancelDownload();
    void recycle();
}
