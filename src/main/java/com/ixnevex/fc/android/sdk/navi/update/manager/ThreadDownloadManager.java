/*
 * Downloads a file over HTTP through the Aria library and turns its task events into
 * OnDownloadListener calls. The constructor configures Aria and registers this object for events;
 * download() resolves the target file, then resumes an existing task for the URL or creates a new
 * one, keeping its id in mTaskId. Task events reach taskStart, running, taskFail, taskCancel and
 * taskComplete through the listener proxy, and all of them read the shared listener field.
 * cancel() stops the recorded task; release() unregisters and clears that state.
 */
package com.ixnevex.fc.android.sdk.navi.update.manager;

import android.content.Context;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.config.DownloadConfig;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.ixnevex.fc.android.sdk.navi.update.base.BaseHttpDownloadManager;
import com.ixnevex.fc.android.sdk.navi.update.listener.OnDownloadListener;
import com.ixnevex.fc.android.sdk.navi.update.utils.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * HTTP文件下载
 */
public class ThreadDownloadManager extends BaseHttpDownloadManager {
    /**
     * Id of the current Aria task, or -1 when none is known; cancel() checks this sentinel.
     */
    private long mTaskId = -1L;
    private final String downloadPath;
    private OnDownloadListener listener;

    /**
     * Registering here lets events reach this object before download() sets a listener, which is
     * why each event handler checks listener for null.
     */
    public ThreadDownloadManager(Context context, String downloadPath) {
        // 初始化下载
        Aria.init(context);
        DownloadConfig downloadConfig = Aria.get(context).getDownloadConfig();
        // 设置下载线程的数量
        downloadConfig.setThreadNum(4);
        // 是否使用分块下载
        downloadConfig.setUseBlock(true);
        this.downloadPath = downloadPath;
        // 注册观察者类
        Aria.download(this).register();
    }

    @Override
    public void download(String url, String filename, OnDownloadListener listener) {

        this.listener = listener;
        String path;
        try {
            // 创建下载文件
            File file = FileUtil.createFile(downloadPath, filename);
            // An existing file counts as a finished download and goes to done() without starting
            // any task.
            if (file.exists()) {
                listener.done(file);
                // 正常返回直接跳出调用方法
                return;
            }
            path = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            listener.error(e);
            // 效验失败直接跳出调用方法
            return;
        }

        // 先检查下载任务是否存在
        DownloadEntity downloadEntity = Aria.download(this).getFirstDownloadEntity(url);
        // Looks up an earlier task for the same URL so that it resumes rather than starting over.
        if (downloadEntity != null) {
            // 已存在的下载任务，记录任务id
            mTaskId = downloadEntity.getId();
        } else {
            mTaskId = -1L;
        }
        if (mTaskId != -1) {
            Aria.download(this)
                    .load(mTaskId)
                    .ignoreCheckPermissions()
                    .resume();
            if (listener != null) {
                listener.start();
            }
        } else {
            // A new task writes to path; this branch calls no listener method itself, so start is
            // reported only through taskStart.
            mTaskId = Aria.download(this)
                    .load(url)
                    .setFilePath(path)
                    .ignoreCheckPermissions()
                    .ignoreFilePathOccupy()
                    .create();
        }
    }

    @Override
    public void cancel() {
        if (mTaskId != -1) {
            // 停止任务
            Aria.download(this).load(mTaskId).stop();
        }
    }

    @Override
    public void release() {
        // 解除注册
        Aria.download(this).unRegister();
        // Resetting the id makes a later cancel() a no-op, and clearing listener drops any events
        // that still arrive.
        mTaskId = -1L;
        listener = null;
    }


    public void taskStart(DownloadTask task) {
        if (listener != null) {
            listener.start();
        }
    }

    public void taskCancel(DownloadTask task) {
        if (listener != null) {
            listener.cancel();
        }
    }

    public void taskFail(DownloadTask task) {
        if (listener != null) {
            listener.error(new IOException("下载失败"));
        }
    }

    public void taskComplete(DownloadTask task) {
        if (listener != null) {
            listener.done(new File(task.getFilePath()));
        }
    }

    public void running(DownloadTask task) {
        if (listener != null) {
            DownloadEntity entity = task.getEntity();
            // 当前进度
            int current = (int) entity.getCurrentProgress();
            // 文件字节
            int max = (int) entity.getFileSize();
            // Arguments go as (max, current) to match downloading(maxSize, progress).
            listener.downloading(max, current);
        }
    }
}
