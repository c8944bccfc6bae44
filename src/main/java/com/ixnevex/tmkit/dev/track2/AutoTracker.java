/*
 * Collects app usage events and hands them to DataPusher for storage and upload. The constructor
 * builds DataPusher and ConfigInfo on a worker thread; until they exist, needTrack is false and
 * the event methods push nothing. Page, click, foreground and background callbacks each build an
 * AutoAction with createAction and queue it through pushAction. A Handler runs two self-repeating
 * loops: a 30-second heartbeat while the app is in front, and a 40-second upload round. Times are
 * kept in whole seconds, and a return from background longer than the limit closes the session and
 * opens a new one.
 */
package com.ixnevex.tmkit.dev.track2;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ixnevex.tmkit.dev.track2.model.AutoConstant;
import com.ixnevex.tmkit.dev.track2.model.UserInfo;
import com.ixnevex.tmkit.dev.track2.utils.Logger;
import com.ixnevex.tmkit.dev.track2.utils.TrackThreadFactory;
import com.ixnevex.tmkit.dev.track2.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AutoTracker {

    final static String TAG = AutoTracker.class.getSimpleName();

    /**
     * Number of consecutive upload rounds without an app id after which the repeating upload loop
     * stops; see loopUpload and isSkipAction.
     */
    private static final int UPLOAD_TRY_COUNT_LIMIT = 10;


    /**
     * Page names seen in the last two seconds, used by isIgnoreViewPageEvent to drop repeated
     * ViewPage events; mDeletePage is a scratch list cleared and refilled on each of those calls.
     */
    private final List<CachePage> mCachePage = new ArrayList<>();

    private final List<CachePage> mDeletePage = new ArrayList<>();
    /**
     * Seconds the app may stay in background before a return counts as a new session, used when
     * setBackgroundLimit has not set a positive value.
     */
    private static final int DEFAULT_BACKGROUND_LIMIT = 30;
    private static boolean sEnableClick;

    private static volatile AutoTracker sTracker;

    private final Context mContext;
    private String mAppId;
    private static String sAppChannel = "";

    private static int sInBackgroundLimit;
    private static String sStartType = "直接打开";
    private UserInfo mUserInfo;

    /**
     * Second of the last foreground entry; stays 0 until the first onForegroundEvent, and while it
     * is 0 enterBackground actions carry no duration.
     */
    private long mForegroundTime;

    /**
     * Second the app went to background, or 0 while it is in front; loopHeart and getUseDuration
     * both test for 0.
     */
    private long mEnterBackgroundTime;

    /**
     * Total background seconds in the current session, subtracted in getUseDuration and reset to 0
     * when reStartEvent starts a new session.
     */
    private long mInBackgroundDuration;

    private long mStartTime;
    private final ExecutorService mThreadExecutor;
    /**
     * Volatile so the values written by the constructor's worker task become visible to the
     * threads that call the event methods.
     */
    private volatile ConfigInfo mConfigInfo;

    private volatile DataPusher mDataPusher;

    private int mUploadTryCount;

    /**
     * Heartbeat interval in milliseconds; HEART_TIME_STR turns it into the seconds string "30"
     * that each heartbeat carries as its duration.
     */
    private static final long DELAY_HEART_TIME = 30 * 1000;

    private static final long DELAY_UPLOAD_TIME = 40 * 1000;

    private static final String HEART_TIME_STR = String.valueOf(DELAY_HEART_TIME / 1000);

    private static final int MSG_HEART = 1;
    private static final int MSG_UPLOAD_ACTION = 2;

    /**
     * Bound to the looper of the thread that constructs the tracker. Each message does its work
     * and then asks its loop method to schedule the next one, so a loop ends only when that method
     * declines to reschedule.
     */
    private final Handler mHandler = new Handler(msg -> {
        if (msg.what == MSG_HEART) {
            sendHeartData();
            loopHeart();
        } else if (msg.what == MSG_UPLOAD_ACTION) {
            uploadAction();
            loopUpload();
        }
        return true;
    });

    private AutoTracker(Application application) {
        Log.e(TAG, "AutoTracker init succeed!!!");
        mContext = application.getApplicationContext();
        // Four fixed threads. A task submitted while all four threads are busy waits in the queue.
        mThreadExecutor = new ThreadPoolExecutor(4, 4, 30, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(), new TrackThreadFactory(), new ThreadPoolExecutor.DiscardPolicy());

        mForegroundTime = 0L;
        mEnterBackgroundTime = 0L;
        mInBackgroundDuration = 0L;
        mUploadTryCount = 0;

        // The start event is sent only at the end of this task, because before mDataPusher is set
        // needTrack is false and the start action would be dropped.
        mThreadExecutor.execute(() -> {
            DataPusher.init(application.getApplicationContext());
            mDataPusher = DataPusher.getInstance();
            ConfigInfo.init(mContext);
            mConfigInfo = ConfigInfo.getInstance();
            LBS lbs = mConfigInfo.getLbs();
            if (lbs != null) {
                // uploadAction sends nothing until location is complete, so an upload round is
                // forced as soon as the fix arrives instead of waiting up to 40 seconds.
                lbs.addOnLocationListener(() -> {
                    Logger.d(TAG, "定位完成,立即触发一次上传");
                    uploadNow();
                });
            }
            onAppStartEvent();
        });
        // Registered right away, so lifecycle events can arrive before the worker task finishes;
        // such early events fail needTrack and push nothing.
        application.registerActivityLifecycleCallbacks(new AutoPageActivityLifecycleCallback());
    }

    /**
     * Creates the single tracker only in the main process; elsewhere it returns and getInstance
     * stays null. Double-checked locking on the volatile field keeps concurrent callers from
     * building two instances.
     */
    public static void init(Application application) {
        if (!Utils.isInMainProcess(application.getApplicationContext())) {
            return;
        }

        if (sTracker == null) {
            synchronized (AutoTracker.class) {
                if (sTracker == null) {
                    sTracker = new AutoTracker(application);
                }
            }
        }
    }

    public static boolean isInitSucceed() {
        return sTracker != null;
    }

    public static AutoTracker getInstance() {
        return sTracker;
    }

    /**
     * Starts an upload round at once; a non-empty id also makes loopUpload reset the retry count.
     */
    public void setAppId(String appId) {
        mAppId = appId;
        uploadNow();
    }

    /**
     * Ignores null users, users without a code and users equal to the current one. A user with no
     * app id takes the tracker's id, and that case also forces an upload round. The stored user is
     * pushed with every later action.
     */
    public void setUser(UserInfo userInfo) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.userCode) || userInfo.equals(mUserInfo)) {
            return;
        }

        if (TextUtils.isEmpty(userInfo.appId)) {
            userInfo.appId = mAppId;

            uploadNow();
        }

        mUserInfo = userInfo;
    }

    public static void setAppChannel(String channel) {
        sAppChannel = channel;
    }

    /**
     * Limit in seconds; zero or negative values make reStartEvent use 30.
     */
    public static void setBackgroundLimit(int inBackgroundLimit) {
        sInBackgroundLimit = inBackgroundLimit;
    }

    public static void setStartType(String startType) {
        sStartType = startType;
    }

    public static void enableClickEvent(boolean enable) {
        sEnableClick = enable;
    }

    public static boolean isEnableClick() {
        return sEnableClick;
    }

    /**
     * 启动activity
     *
     * @param pageName 页面名称
     */
    public void onShowPageEvent(String pageName) {
        if (!needTrack()) {
            return;
        }

        long createTime = System.currentTimeMillis() / 1000;
        // Show and hide share one two-second cache, so a second event for the same page name in
        // that window, show or hide, is dropped.
        if (isIgnoreViewPageEvent(pageName, createTime)) {
            return;
        }
        Logger.d(TAG, "onShowPageEvent ====> " + pageName);

        AutoAction autoAction = createAction(createTime);
        autoAction.actionType = "event";
        autoAction.eventLabel = this.handlePageName(pageName);
        autoAction.eventId = "ViewPage";
        autoAction.eventState = AutoConstant.EVENT_STATE_START;

        pushAction(autoAction);
    }


    private void sendHeartData() {
        if (!needTrack()) {
            return;
        }
        long createTime = System.currentTimeMillis() / 1000;
        AutoAction autoAction = createAction(createTime);
        autoAction.actionType = "heartBeat";

        long duration = this.getUseDuration();
        Log.d(TAG, "sendHeartData duration ====> " + duration);
        autoAction.duration = HEART_TIME_STR;

        pushAction(autoAction);
    }

    /**
     * Reschedules only while the app is in front; onBackgroundEvent clears pending heartbeats and
     * onForegroundEvent starts a new one.
     */
    private void loopHeart() {
        boolean needLoop = mEnterBackgroundTime == 0 && needTrack();
        Log.d(TAG, "sendHeartData loopHeart ====> " + needLoop);
        if (needLoop) {
            mHandler.sendEmptyMessageDelayed(MSG_HEART, DELAY_HEART_TIME);
        }
    }

    /**
     * 隐藏activity
     *
     * @param pageName 页面名称
     */
    public void onHidePageEvent(String pageName) {
        if (!needTrack()) {
            return;
        }

        long createTime = System.currentTimeMillis() / 1000;
        if (isIgnoreViewPageEvent(pageName, createTime)) {
            return;
        }
        Logger.d(TAG, "onHidePageEvent => " + pageName);

        AutoAction autoAction = createAction(createTime);
        autoAction.actionType = "event";
        autoAction.eventLabel = this.handlePageName(pageName);
        autoAction.eventId = "ViewPage";
        autoAction.eventState = AutoConstant.EVENT_STATE_END;
        pushAction(autoAction);
    }

    /**
     * Keeps the text after the last dot, so "a.b.MainActivity" becomes "MainActivity"; null, empty
     * or dotless names come back unchanged.
     */
    private String handlePageName(String pageName) {
        String result = pageName;
        if (!TextUtils.isEmpty(pageName)) {
            String[] pageInfo = pageName.split("\\.");
            if (pageInfo != null && pageInfo.length > 0) {
                result = pageInfo[pageInfo.length - 1];
            }
        }
        return result;
    }

    /**
     * End point is the background entry time, or now while in front, minus accumulated background
     * time, floored at 0. Example: start 1000, now 1100, 30 seconds in background gives 70.
     */
    private long getUseDuration() {
        if (mStartTime == 0) {
            return 0;
        }

        long foregroundTime = mEnterBackgroundTime;
        if (foregroundTime == 0) {
            foregroundTime = System.currentTimeMillis() / 1000;
        }

        long duration = foregroundTime - mStartTime;
        duration = duration - mInBackgroundDuration;
        return Math.max(duration, 0L);
    }

    public void onClickEvent(String target) {
        if (!sEnableClick) {
            return;
        }

        if (!needTrack()) {
            return;
        }

        Logger.d(TAG, "onClickEvent => " + target);

        long createTime = System.currentTimeMillis() / 1000;
        AutoAction autoAction = createAction(createTime);
        autoAction.actionType = "event";
        autoAction.eventId = "ClickButton";
        autoAction.eventLabel = target;
        pushAction(autoAction);
    }

    /**
     * A nonzero background time marks a return from background: its length is added to the session
     * total and may start a new session in reStartEvent.
     */
    public void onForegroundEvent() {
        long currentTime = System.currentTimeMillis() / 1000;
        mForegroundTime = currentTime;
        if (mEnterBackgroundTime != 0) {
            long duration = Math.max(currentTime - mEnterBackgroundTime, 0L);
            mInBackgroundDuration += duration;

            this.reStartEvent(duration);
        }

        // Cleared before the heartbeat is scheduled so loopHeart sees the app as in front.
        mEnterBackgroundTime = 0;

        if (!needTrack()) {
            return;
        }

        // Removing first leaves one pending heartbeat, so repeated foreground calls do not run
        // parallel loops.
        mHandler.removeMessages(MSG_HEART);
        mHandler.sendEmptyMessageDelayed(MSG_HEART, DELAY_HEART_TIME);

        Logger.d(TAG, "onForegroundEvent => ");

        AutoAction autoAction = createAction(currentTime);
        autoAction.actionType = "enterForeground";
        pushAction(autoAction);
    }

    /**
     * Example: with no limit set the limit is 30, so 45 seconds away ends the session and 20 does
     * not. The terminate action is built before updateStartUUID, so it carries the old session id
     * while the new start action gets the fresh one.
     */
    private void reStartEvent(long duration) {
        if (!needTrack()) {
            return;
        }

        int backgroundLimit = sInBackgroundLimit;
        if (backgroundLimit <= 0) {
            backgroundLimit = DEFAULT_BACKGROUND_LIMIT;
        }

        if (duration > backgroundLimit) {
            this.onAppEndEvent();

            mEnterBackgroundTime = 0;
            mInBackgroundDuration = 0;
            if (mConfigInfo != null) {
                mConfigInfo.updateStartUUID();
            }
            this.onAppStartEvent();
        }
    }

    /**
     * Heartbeat removal and the background time are applied even when tracking is off, so a later
     * return is still measured.
     */
    public void onBackgroundEvent() {
        mHandler.removeMessages(MSG_HEART);
        long currentTime = System.currentTimeMillis() / 1000;
        mEnterBackgroundTime = currentTime;

        if (!needTrack()) {
            return;
        }

        Logger.d(TAG, "onBackgroundEvent => ");

        AutoAction autoAction = createAction(currentTime);
        autoAction.actionType = "enterBackground";
        // Seconds since the last foreground entry.
        if (mForegroundTime > 0) {
            autoAction.duration = String.valueOf(currentTime - mForegroundTime);
        }
        pushAction(autoAction);
    }

    /**
     * Forces an upload round, which also restarts the upload loop that onAppEndEvent cancels.
     */
    private void onAppStartEvent() {
        if (!needTrack()) {
            return;
        }

        long currentTime = System.currentTimeMillis() / 1000;
        mStartTime = currentTime;
        Logger.d(TAG, "onAppStartEvent =========>");

        AutoAction autoAction = createAction(currentTime);
        autoAction.actionType = "start";
        pushAction(autoAction);
        uploadNow();
    }

    private void onAppEndEvent() {
        if (!needTrack()) {
            return;
        }

        Logger.d(TAG, "onAppEndEvent =========>");
        AutoAction autoAction = createAction(System.currentTimeMillis() / 1000);
        autoAction.actionType = "terminate";
        pushAction(autoAction);
        mHandler.removeMessages(MSG_UPLOAD_ACTION);
    }


    /**
     * Config-derived fields stay unset while mConfigInfo is null; carrier, network type, a fresh
     * action UUID, channel and time are always set, and the user code only when a user is stored.
     */
    private AutoAction createAction(long createTime) {
        AutoAction autoAction = new AutoAction();
        autoAction.appId = mAppId;
        autoAction.startType = sStartType;
        if (mConfigInfo != null) {
            autoAction.deviceUUID = mConfigInfo.getDeviceUUID();
            autoAction.appVersion = mConfigInfo.getAppVersion();
            autoAction.systemVersion = mConfigInfo.getSysVersion();
            autoAction.location = mConfigInfo.getAddress();
            autoAction.coordinate = mConfigInfo.getCoordinate();
            autoAction.startUUID = mConfigInfo.getStartUUID();
            autoAction.deviceBrand = mConfigInfo.getDeviceBrand();
            autoAction.deviceModel = mConfigInfo.getSystemModel();
            autoAction.deviceResolution = mConfigInfo.getResolution();
            autoAction.gaodeAreaCode = mConfigInfo.getAdCode();
        }
        autoAction.deviceTelCarrier = TrackUtils.getSimOperator(mContext);
        autoAction.deviceNetworkType = TrackUtils.getNetType(mContext);
        autoAction.actionUUID = TrackUtils.createUUID();
        autoAction.appChannel = sAppChannel;
        autoAction.createTime = createTime;

        if (mUserInfo != null) {
            autoAction.userCode = mUserInfo.userCode;
        }
        return autoAction;
    }

    /**
     * Tracking needs a ready pusher and stops once isSkipAction reports too many rounds without an
     * app id.
     */
    private boolean needTrack() {
        return mDataPusher != null && !isSkipAction();
    }


    /**
     * Both pushes are handed to the executor; the current user goes along with each action.
     */
    private void pushAction(AutoAction action) {
        if (mDataPusher != null) {
            mDataPusher.pushUserInfo(mUserInfo, mThreadExecutor);
            mDataPusher.addAutoAction(action, mThreadExecutor);
        }
    }

    /**
     * With an app id, data is sent only after location is complete, so earlier rounds do nothing.
     * Without one, stored actions are cleared once the skip state is reached.
     */
    private void uploadAction() {
        if (mDataPusher == null || mThreadExecutor == null) {
            return;
        }

        if (!TextUtils.isEmpty(mAppId)) {
            if (this.locationComplete()) {
                String coordinate = null;
                String address = null;
                String adCode = null;
                if (mConfigInfo != null) {
                    coordinate = mConfigInfo.getCoordinate();
                    address = mConfigInfo.getAddress();
                    adCode = mConfigInfo.getAdCode();
                }
                mDataPusher.pushAutoActionData(mAppId, coordinate, address, adCode, mThreadExecutor);
            }
        } else if (this.isSkipAction()) {
            mDataPusher.clearAutoActionData(mThreadExecutor);
        }

    }

    /**
     * Example: with no id the 10th round brings the count to 10 and nothing more is scheduled;
     * each later uploadNow still runs one round and adds one more. Any round with an id sets it
     * back to 0.
     */
    private void loopUpload() {
        if (TextUtils.isEmpty(mAppId)) {
            mUploadTryCount += 1;
        } else {
            mUploadTryCount = 0;
        }
        boolean needLoop = TextUtils.isEmpty(mAppId) && mUploadTryCount >= UPLOAD_TRY_COUNT_LIMIT ?
                false : true;
        if (needLoop) {
            mHandler.sendEmptyMessageDelayed(MSG_UPLOAD_ACTION, DELAY_UPLOAD_TIME);
        }
    }

    /**
     * Replaces a pending delayed round with one that runs at once, restarting the 40-second cycle
     * from it.
     */
    private void uploadNow() {
        mHandler.removeMessages(MSG_UPLOAD_ACTION);
        mHandler.sendEmptyMessage(MSG_UPLOAD_ACTION);
    }

    /**
     * True from a count of 11 upward, one round past where loopUpload stops; setting any non-empty
     * id turns it off.
     */
    private boolean isSkipAction() {
        return TextUtils.isEmpty(mAppId) && mUploadTryCount > UPLOAD_TRY_COUNT_LIMIT;
    }

    private boolean locationComplete() {
        return mConfigInfo != null && mConfigInfo.locationComplete();
    }

    /**
     * Pairs a page name with the second it was seen.
     */
    private static class CachePage {
        long createTime;
        String pageName;

        CachePage(long createTime, String pageName) {
            this.createTime = createTime;
            this.pageName = pageName;
        }
    }

    /**
     * Drops entries more than two seconds older than createTime, then reports whether the same
     * name is still cached; the current call is recorded either way. Example: page A at 100, A at
     * 101 is ignored, A at 104 is not, because both earlier entries are gone.
     */
    private boolean isIgnoreViewPageEvent(String pageName, long createTime) {
        boolean equal = false;
        mDeletePage.clear();
        for (int i = 0; i < mCachePage.size(); i++) {
            CachePage cachePage = mCachePage.get(i);
            if (createTime - cachePage.createTime > 2) {
                mDeletePage.add(cachePage);
            }
        }

        if (!mDeletePage.isEmpty()) {
            mCachePage.removeAll(mDeletePage);
        }

        for (int i = mCachePage.size() - 1; i >= 0; i--) {
            CachePage cachePage = mCachePage.get(i);
            if (TextUtils.equals(pageName, cachePage.pageName)) {
                Logger.d(TAG, "忽略页面");
                equal = true;
                break;
            }
        }

        mCachePage.add(new CachePage(createTime, pageName));
        return equal;
    }
}
