/*
 * Buffers tracked actions in memory, writes them to the Room database in batches and uploads them
 * with OkHttp. Automatic-tracking events go straight to their own table and are uploaded on
 * request. addAction and addAutoAction run on the caller's thread and hand database and network
 * work to the given executor. save holds mLockTrack, and the auto-action insert, clear and delete
 * steps hold mLockAutoTrack. init must run before getInstance returns non-null, and init also
 * initialises DatabaseManger. Failed uploads are counted for each of the two tables, and past a
 * limit that table is emptied.
 */
package com.ixnevex.tmkit.dev.track2;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnevex.tmkit.dev.track2.model.AutoConstant;
import com.ixnevex.tmkit.dev.track2.model.UserInfo;
import com.ixnevex.tmkit.dev.track2.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

final class DataPusher {

  /**
   * Runs once from init with the application context. Both timeouts are 20 seconds, and full
   * request and response bodies are logged only when Logger.sDebug is set at construction time.
   */
  private DataPusher(Context context) {
    DatabaseManger.init(context);
    OkHttpClient.Builder builder = new OkHttpClient.Builder().readTimeout(20, TimeUnit.SECONDS)
        .connectTimeout(20, TimeUnit.SECONDS);
    if (Logger.sDebug) {
      HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
      loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
      builder.addInterceptor(loggingInterceptor);
    }
    this.mOkHttpClient = builder.build();
    this.mGson = new Gson();
  }

  /**
   * A flush happens at 8 non-show actions or 16 show actions (CACHE_LIST_SHOW_SIZE), and save
   * uploads once 32 rows (UPLOAD_SIZE) are stored.
   */
  private static final int CACHE_SIZE = 8;
  private static final int CACHE_LIST_SHOW_SIZE = CACHE_SIZE << 1;
  private static volatile DataPusher sDataPusher;
  /**
   * Empty arrays used only as monitors: mLockTrack serialises save, and mLockAutoTrack serialises
   * every insert and delete on the automatic-action table.
   */
  private final byte[] mLockTrack = new byte[0];
  private final byte[] mLockAutoTrack = new byte[0];
  /**
   * Number of failed uploads, counted since the last success, after which a table is emptied; see
   * uploadFail.
   */
  private static final int UPLOAD_FAIL_COUNT = 5;
  private final List<Action> mCacheAction = new ArrayList<>();
  /**
   * Show actions keyed by itemId, so one item shown repeatedly within a batch is kept once. The
   * capacity of 32 keeps 16 entries under the default load factor.
   */
  private final HashMap<String, Action> mCacheListShow = new HashMap<>(CACHE_LIST_SHOW_SIZE << 1);
  /**
   * Start events of ViewPage auto actions, keyed by page label, waiting for their end event so a
   * duration can be computed.
   */
  private final HashMap<String, ShowPage> mAutoShowPageMap = new HashMap<>(32);

  /**
   * Reset to 0 only by a successful upload of the matching table, so once five failures accrue,
   * every further failure empties the table.
   */
  private int mUploadFailCount;
  private int mAutoUploadFailCount;
  /**
   * Set before the upload starts so repeated calls for the same user are skipped, and cleared on
   * failure so the next call retries.
   */
  private UserInfo mRecentUser;
  /**
   * True while a user upload is in flight; pushUserInfo returns at once until the callback clears
   * it.
   */
  private boolean mUploadUserIng = false;
  private final OkHttpClient mOkHttpClient;
  private final Gson mGson;

  /**
   * Double-checked locking on the volatile field builds the single instance; later calls ignore
   * their context.
   */
  static void init(Context context) {
    if (sDataPusher == null) {
      synchronized (DataPusher.class) {
        if (sDataPusher == null) {
          sDataPusher = new DataPusher(context.getApplicationContext());
        }
      }
    }
  }

  static DataPusher getInstance() {
    return sDataPusher;
  }

  /**
   * Adds the action to a buffer and, when either buffer is full, moves both buffers into one list
   * and saves it on the executor. Example: an eighth non-show action triggers a flush of all eight
   * together with whatever show actions are waiting, and both buffers restart empty.
   */
  void addAction(final Action action, final ExecutorService service) {
    if (action == null || service == null) {
      return;
    }
    // A second show of an itemId already buffered is dropped; after a flush the same item can be
    // recorded again.
    if ("show".equals(action.actionType)) {
      Action actionShow = mCacheListShow.get(action.itemId);
      if (actionShow != null) {
        return;
      }
      mCacheListShow.put(action.itemId, action);
    } else {
      mCacheAction.add(action);
    }
    if (mCacheAction.size() >= CACHE_SIZE || mCacheListShow.size() >= CACHE_LIST_SHOW_SIZE) {
      // Copying before clearing gives the executor a list that later addAction calls no longer
      // touch.
      final List<Action> actions = new ArrayList<>();
      actions.addAll(mCacheListShow.values());
      actions.addAll(mCacheAction);
      mCacheAction.clear();
      mCacheListShow.clear();
      service.execute(() -> save(actions));
    }
  }

  /**
   * Pairs ViewPage start and end events by label to fill in the end event's duration, then inserts
   * the event on the executor.
   */
  void addAutoAction(final AutoAction action, final ExecutorService service) {
    if (action == null || service == null) {
      return;
    }
    if (!TextUtils.isEmpty(action.eventLabel) && "ViewPage".equals(action.eventId)) {
      // A repeated start for the same label replaces the earlier start time.
      if (AutoConstant.EVENT_STATE_START == action.eventState) {
        ShowPage page = new ShowPage();
        page.pageName = action.eventLabel;
        page.actionTime = action.createTime;
        mAutoShowPageMap.put(action.eventLabel, page);
      } else if (AutoConstant.EVENT_STATE_END == action.eventState) {
        // An end with no recorded start keeps its duration unchanged. Otherwise a start at 1000
        // and an end at 1600 give "600", in createTime's own unit.
        ShowPage page = mAutoShowPageMap.remove(action.eventLabel);
        if (page != null) {
          action.duration = String.valueOf(action.createTime - page.actionTime);
        }
      }
    }
    service.execute(() -> {
          synchronized (mLockAutoTrack) {
            DatabaseManger.getInstance().getAutoActionDao().insertAction(action);
          }
        }
    );
  }

  /**
   * Uploads the user asynchronously, once per distinct user code. Calls made while an upload is
   * running, with a null or "0" code, or with the code last pushed are ignored.
   */
  void pushUserInfo(final UserInfo userInfo, final ExecutorService service) {
    if (mUploadUserIng) {
      return;
    }
    if (userInfo == null || userInfo.userCode == null || "0".equals(userInfo.userCode)) {
      return;
    }
    String recentUserCode = mRecentUser == null ? null : mRecentUser.userCode;
    if (!TextUtils.isEmpty(recentUserCode) && TextUtils.equals(recentUserCode, userInfo.userCode)) {
      return;
    }
    mRecentUser = userInfo;
    mUploadUserIng = true;
    // The executor task only builds and enqueues the request; OkHttp runs the call and the
    // callback on its own threads.
    service.execute(() -> {
      String body = mGson.toJson(userInfo);
      RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
      Request request = new Request.Builder()
          .url(Tracker.Host + "/user/User/saveUser")
          .addHeader("Content-Type",
              "application/xml")
          .post(requestBody).build();
      Call call = mOkHttpClient.newCall(request);
      call.enqueue(new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
          mRecentUser = null;
          mUploadUserIng = false;
          Logger.e("DataPusher", "push用户信息失败");
          e.printStackTrace();
        }

        @Override
        public void onResponse(Call call, Response response) {
          mUploadUserIng = false;
          // Success needs both HTTP 200 and a JSON code of 200. Anything else clears mRecentUser
          // so a later trackAction retries.
          if (isSucceed(response)) {
            mRecentUser = userInfo;
            Logger.d("DataPusher", "push用户成功");
          } else {
            mRecentUser = null;
            Logger.e("DataPusher", "push用户信息失败 error code " + response.code());
          }
        }
      });
    });
  }

  /**
   * Reads the whole body, so a response can be checked only once. Example: HTTP 200 with
   * {"code":200} is true, while HTTP 200 with {"code":500}, a body without code, unparsable JSON
   * or any other status is false.
   */
  private boolean isSucceed(Response response) {
    if (response.code() == 200 && response.body() != null) {
      try {
        String result = response.body().string();
        JsonObject jsonObject = mGson.fromJson(result, JsonObject.class);
        if (jsonObject.has("code")) {
          return jsonObject.get("code").getAsInt() == 200;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Closes the body on every false result; a true result returns before this point.
    if (response.body() != null) {
      response.body().close();
    }
    return false;
  }

  /**
   * 32 stored actions, the smallest number that save uploads.
   */
  private static final int UPLOAD_SIZE = CACHE_LIST_SHOW_SIZE << 1;

  /**
   * Stores the batch, then uploads every queried action once at least UPLOAD_SIZE are present, and
   * deletes all rows on success. Insert, query, upload and delete all hold mLockTrack, so no other
   * save can add rows between the query and deleteAll.
   */
  private void save(final List<Action> actions) {
    synchronized (mLockTrack) {
      DatabaseManger.getInstance().getActionDao().insertActions(actions);
      List<Action> allAction = DatabaseManger.getInstance().
          getActionDao().queryByTime();
      // Below the threshold the rows simply stay in the database; four flushes of 8 are needed
      // before the first upload.
      if (allAction == null || allAction.size() < UPLOAD_SIZE) {
        return;
      }
      final int uploadSize = allAction.size();
      // the first action of each actionUUID keeps the longest time span to the later ones
      HashMap<String, List<Action>> actionHashMap = new HashMap<>(32);
      Action action;
      // Example: if one actionUUID comes back with times 100, 40 and 70 in that order, the first
      // action gets 60 (100 - 40), provided its stored localDuration is smaller, and the 30 from
      // 70 does not replace it. Actions without an actionUUID skip this grouping but are still
      // uploaded.
      for (int i = 0; i < allAction.size(); i++) {
        action = allAction.get(i);
        if (TextUtils.isEmpty(action.actionUUID)) {
          continue;
        }
        List<Action> actionList = actionHashMap.get(action.actionUUID);
        if (actionList == null) {
          actionList = new ArrayList<>();
          actionList.add(action);
          actionHashMap.put(action.actionUUID, actionList);
        } else {
          Action childAction = actionList.get(0);
          long localDuration = childAction.actionTime - action.actionTime;
          if (localDuration > childAction.localDuration) {
            childAction.localDuration = localDuration;
            childAction.actionDuration = String.valueOf(localDuration);
          }
        }
      }
      // Durations set above exist only on these in-memory objects and reach the server through
      // this body; the stored rows are not updated.
      String body = mGson.toJson(allAction);
      RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
      Request request = new Request.Builder()
          .url(Tracker.Host + "/user/Useraction/saveUserActionAll")
          .addHeader("Content-Type",
              "application/xml")
          .post(requestBody).build();
      Call call = mOkHttpClient.newCall(request);
      try {
        // A synchronous call, so the lock stays held for the whole request and other saves wait.
        Response response = call.execute();
        if (isSucceed(response)) {
          Logger.d("DataPusher",
              "上传成功 " + DatabaseManger.getInstance().getActionDao().deleteAll());
          mUploadFailCount = 0;
        } else {
          uploadFail(uploadSize, "上传失败" + response.code());
        }
      } catch (IOException e) {
        e.printStackTrace();
        uploadFail(uploadSize, "上传埋点发生异常");
      }
    }
  }

  /**
   * Drops pending page starts at once on the calling thread, so an end event arriving later gets
   * no duration. The stored auto actions are deleted on the executor.
   */
  void clearAutoActionData(final ExecutorService service) {
    mAutoShowPageMap.clear();
    service.execute(() -> {
          synchronized (mLockAutoTrack) {
            Logger.d("DataPusher",
                "自动埋点,自删除 " + DatabaseManger.getInstance()
                    .getAutoActionDao().deleteAll());
          }
        }
    );
  }

  /**
   * Uploads every stored auto action. Before sending, it fills in the given app id, location and
   * area code where a row has none, and the given coordinate where the row still holds
   * ConfigInfo.DEFAULT_COORDINATE.
   */
  void pushAutoActionData(final String appId, final String coordinate, final String location,
      final String areaCode,
      final ExecutorService service) {
    service.execute(() -> {
      List<AutoAction> allAction = DatabaseManger.getInstance().getAutoActionDao().queryByTime();
      if (allAction == null || allAction.isEmpty()) {
        Logger.d("DataPusher", "上传自动埋点数据为空");
        return;
      }
      for (AutoAction action : allAction) {
        if (TextUtils.isEmpty(action.appId)) {
          action.appId = appId;
        }
        if (ConfigInfo.DEFAULT_COORDINATE.equals(action.coordinate)) {
          action.coordinate = coordinate;
        }
        if (TextUtils.isEmpty(action.location)) {
          action.location = location;
        }
        if (TextUtils.isEmpty(action.gaodeAreaCode)) {
          action.gaodeAreaCode = areaCode;
        }
      }
      final int uploadSize = allAction.size();
      String body = mGson.toJson(allAction);
      RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
          body);
      Request request = new Request.Builder()
          .url(Tracker.Host + "/bd/Action/insertActionAll")
          .addHeader("Content-Type", "application/xml")
          .post(requestBody).build();
      Call call = mOkHttpClient.newCall(request);
      try {
        Response response = call.execute();
        // Deletes only the uploaded rows, so auto actions inserted while the request ran stay for
        // the next push.
        if (isSucceed(response)) {
          synchronized (mLockAutoTrack) {
            Logger.d("DataPusher",
                "上传自动埋点成功 " + DatabaseManger.getInstance()
                    .getAutoActionDao().deleteActions(
                        allAction));
          }
          mAutoUploadFailCount = 0;
        } else {
          uploadAutoFail(uploadSize, "上传自动埋点失败" + response.code());
        }
      } catch (IOException e) {
        e.printStackTrace();
        uploadAutoFail(uploadSize, "上传自动埋点发生异常");
      }
    });
  }

  /**
   * Example: a failing batch of 250 is deleted at once, while a failing batch of 50 stays until
   * the fifth failure without an intervening success.
   */
  private void uploadAutoFail(final int uploadSize, final String msg) {
    mAutoUploadFailCount++;
    Logger.e("DataPusher", msg);
    if (mAutoUploadFailCount >= UPLOAD_FAIL_COUNT || uploadSize > 200) {
      Logger.e("DataPusher",
          "清空了" + DatabaseManger.getInstance()
              .getAutoActionDao().deleteAll() + "条数据");
    }
  }

  /**
   * Same rule as uploadAutoFail, applied to the action table and mUploadFailCount; it runs inside
   * save's lock.
   */
  private void uploadFail(final int uploadSize, final String msg) {
    mUploadFailCount++;
    Logger.e("DataPusher", msg);
    if (mUploadFailCount >= UPLOAD_FAIL_COUNT || uploadSize > 200) {
      Logger.e("DataPusher",
          "清空了" + DatabaseManger.getInstance()
              .getActionDao().deleteAll() + "条数据");
    }
  }
}
