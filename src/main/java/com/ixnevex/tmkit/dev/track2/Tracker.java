/*
 * Public entry point of the tracking library: a main-process singleton that turns calls such as
 * showItem or like into Action records and passes them to DataPusher on its own thread pool.
 * ConfigInfo and DataPusher are created by the first pool task. Until that task finishes, and
 * until setUser supplies a user with a code, trackAction drops every event. Each accepted action
 * is followed by a pushUserInfo call, which uploads the user only when its code changed. setUser
 * also forwards the user to AutoTracker once that has initialised.
 */
package com.ixnevex.tmkit.dev.track2;

import android.content.Context;
import android.text.TextUtils;

import com.ixnevex.tmkit.dev.track2.model.UserInfo;
import com.ixnevex.tmkit.dev.track2.utils.TrackThreadFactory;
import com.ixnevex.tmkit.dev.track2.utils.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Tracker {

  /**
   * Base URL for every upload in DataPusher, read from the tmkit.tracker.host system property when
   * the class loads. It is public and mutable, so a change affects requests built afterwards.
   */
  public static String Host = System.getProperty("tmkit.tracker.host", "http://tracker-api.example");

  private static volatile Tracker mTracker;
  private final String mAppId;
  private volatile ConfigInfo mConfigInfo;
  private UserInfo mUserInfo;
  private volatile DataPusher mDataPusher;
  private final ExecutorService mThreadExecutor;

  private Tracker(Context context, String appId) {
    mAppId = appId;
    // Four fixed threads on an unbounded queue. Tasks are never rejected while the pool runs, so
    // DiscardPolicy only drops tasks submitted after shutdown, and the 30 ms keep-alive does not
    // apply to core threads by default.
    mThreadExecutor = new ThreadPoolExecutor(4, 4, 30, TimeUnit.MILLISECONDS,
        new LinkedBlockingQueue<Runnable>(),
        new TrackThreadFactory(),
        new ThreadPoolExecutor.DiscardPolicy());
    // Runs off the caller's thread; the volatile fields make the finished objects visible to
    // trackAction and getDeviceUUID.
    mThreadExecutor.execute(() -> {
          ConfigInfo.init(context);
          mConfigInfo = ConfigInfo.getInstance();
          DataPusher.init(context.getApplicationContext());
          mDataPusher = DataPusher.getInstance();
        }
    );
    initAutoTracker();
  }

  private void initAutoTracker() {
    // without an app id of its own (Config has none) the automatic tracker keeps its manifest one
    if (AutoTracker.isInitSucceed() && !TextUtils.isEmpty(mAppId)) {
      AutoTracker.getInstance().setAppId(mAppId);
    }
  }

  private void setAutoTrackerUser(UserInfo info) {
    if (AutoTracker.isInitSucceed()) {
      AutoTracker.getInstance().setUser(info);
    }
  }

  /**
   * Outside the main process it returns without creating anything, so getInstance then throws
   * there. Later calls in the main process reuse the first appId.
   */
  public static void init(Context context, String appId) {
    if (!Utils.isInMainProcess(context)) {
      return;
    }
    if (mTracker == null) {
      synchronized (Tracker.class) {
        if (mTracker == null) {
          mTracker = new Tracker(context.getApplicationContext(), appId);
        }
      }
    }
  }

  public static Tracker getInstance() {
    if (mTracker == null) {
      throw new IllegalArgumentException("invoking init !!!");
    }
    return mTracker;
  }

  /**
   * Ignores null users, empty user codes and users equal to the current one. It fills a missing
   * appId from init, changing the caller's object, before storing it.
   */
  public void setUser(UserInfo userInfo) {
    if (userInfo == null) {
      return;
    }
    if (TextUtils.isEmpty(userInfo.userCode)) {
      return;
    }
    if (userInfo.equals(mUserInfo)) {
      return;
    }
    if (TextUtils.isEmpty(userInfo.appId)) {
      userInfo.appId = mAppId;
    }
    mUserInfo = userInfo;
    setAutoTrackerUser(mUserInfo);
  }

  public UserInfo getUser() {
    return mUserInfo;
  }

  /**
   * Null until the background initialisation has run.
   */
  public String getDeviceUUID() {
    if (mConfigInfo != null) {
      return mConfigInfo.getDeviceUUID();
    }
    return null;
  }

  public String getAppId() {
    return mAppId;
  }

  public void showItem(String itemType, String itemId, String actionUUID) {
    trackAction(itemType, itemId, "show", actionUUID, null);
  }

  public void showDetail(String itemType, String itemId, String actionUUID) {
    trackAction(itemType, itemId, "showDetail", actionUUID, null);
  }

  public void disDetail(String itemType, String itemId, String actionUUID) {
    trackAction(itemType, itemId, "closeDetail", actionUUID, null);
  }

  public void like(String itemType, String itemId, String actionUUID) {
    trackAction(itemType, itemId, "star", actionUUID, null);
  }

  public void disLike(String itemType, String itemId, String actionUUID) {
    trackAction(itemType, itemId, "dis_star", actionUUID, null);
  }

  public void addComment(String itemType, String itemId, String actionUUID) {
    trackAction(itemType, itemId, "comment", actionUUID, null);
  }

  public void collect(String itemType, String itemId, String actionUUID) {
    trackAction(itemType, itemId, "collect", actionUUID, null);
  }

  public void disCollect(String itemType, String itemId, String actionUUID) {
    trackAction(itemType, itemId, "dis_collect", actionUUID, null);
  }

  public void share(String itemType, String itemId, String shareType, String actionUUID) {
    trackAction(itemType, itemId, "share", actionUUID, null);
  }

  public void complaint(String itemType, String itemId, String actionUUID) {
    trackAction(itemType, itemId, "complain", actionUUID, null);
  }

  public void playVideo(String itemType, String itemId, String actionUUID) {
    trackAction(itemType, itemId, "play", actionUUID, null);
  }

  public void videoInFull(String itemType, String itemId, String actionUUID) {
    trackAction(itemType, itemId, "playInFull", actionUUID, null);
  }

  public void videoOutFull(String itemType, String itemId, String actionUUID) {
    trackAction(itemType, itemId, "playOutFull", actionUUID, null);
  }

  public void stopVideo(String itemType, String itemId, String actionUUID) {
    trackAction(itemType, itemId, "stopPlay", actionUUID, null);
  }

  /**
   * Drops the event when appId, user, pusher, itemId or actionType is missing. For example, events
   * tracked before setUser are lost, not queued.
   */
  public void trackAction(String itemType, String itemId,
      String actionType, String actionUUID, String actionDuration) {
    if (TextUtils.isEmpty(mAppId) ||
        mUserInfo == null ||
        mDataPusher == null ||
        TextUtils.isEmpty(itemId) ||
        TextUtils.isEmpty(actionType)) {
      return;
    }
    Action action = createAction(itemType, itemId, actionType, actionUUID, actionDuration);
    mDataPusher.addAction(action, mThreadExecutor);
    // Called for every action, but pushUserInfo returns early when the user code was already
    // pushed or an upload is running.
    mDataPusher.pushUserInfo(mUserInfo, mThreadExecutor);
  }

  /**
   * Device, version and location fields stay null when ConfigInfo has not loaded yet.
   */
  private Action createAction(String itemType, String itemId,
      String actionType, String actionUUID, String actionDuration) {
    Action action = new Action();
    action.appId = mAppId;
    if (mConfigInfo != null) {
      action.deviceUUID = mConfigInfo.getDeviceUUID();
      action.appVersion = mConfigInfo.getAppVersion();
      action.systemVersion = mConfigInfo.getSysVersion();
      action.location = mConfigInfo.getAddress();
      action.coordinate = mConfigInfo.getCoordinate();
    }
    if (mUserInfo != null) {
      action.userCode = mUserInfo.userCode;
    }
    action.actionType = actionType;
    action.itemId = itemId;
    action.itemType = TrackUtils.getItemType(itemType);
    // Seconds since the epoch, the unit save uses when it derives durations from actionTime
    // differences.
    action.actionTime = System.currentTimeMillis() / 1000L;
    // A generated id puts the action in a group of its own in DataPusher.save, so it gets no
    // duration from other actions.
    action.actionUUID = TextUtils.isEmpty(actionUUID) ? TrackUtils.createUUID() : actionUUID;
    return action;
  }
}
