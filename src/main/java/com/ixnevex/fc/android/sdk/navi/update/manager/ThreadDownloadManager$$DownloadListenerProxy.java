/*
 * Bridges Aria task events to a ThreadDownloadManager: each task callback forwards the
 * DownloadTask to the matching manager method, which then notifies the download listener.
 */
package com.ixnevex.fc.android.sdk.navi.update.manager;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

@SuppressWarnings("ALL")
public final class ThreadDownloadManager$$DownloadListenerProxy
    extends AptNormalTaskListener<DownloadTask> {
  private ThreadDownloadManager manager;

  public void onTaskCancel(DownloadTask task) {
    manager.taskCancel(task);
  }

  public void onTaskStart(DownloadTask task) {
    manager.taskStart(task);
  }

  public void onTaskFail(DownloadTask task,Exception e) {
    manager.taskFail(task);
  }

  public void onTaskRunning(DownloadTask task) {
    manager.running(task);
  }

  public void onTaskComplete(DownloadTask task) {
    manager.taskComplete(task);
  }

  public void setListener(Object obj) {
    // setListener must run before any event arrives; obj must be a ThreadDownloadManager or the
    // cast throws ClassCastException.
    manager = (ThreadDownloadManager) obj;
  }
}
