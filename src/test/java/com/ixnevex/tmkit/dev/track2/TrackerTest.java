/*
 * Robolectric tests of the track2 tracker against StubServerRule. Actions collected through
 * Tracker are stored in Room, pushed to user/Useraction/list once 32 are stored, and deleted after
 * a successful push. A failed push keeps them, and the next push sends them with the new ones. The
 * auto tracker started by its content provider reports its start action and page views to
 * bd/Action/list. freshTracker nulls the singletons before each test. stored reads what the server
 * received, offMain runs Room queries off the main thread, and await polls a condition for about
 * 10 seconds.
 */
package com.ixnevex.tmkit.dev.track2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnevex.tmkit.dev.track2.model.UserInfo;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import stub.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
  @Rule public StubServerRule server = new StubServerRule();

  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void freshTracker() {
    // the tracker's singletons hold the Application of the test that made them
    ReflectionHelpers.setStaticField(Tracker.class, "mTracker", null);
    ReflectionHelpers.setStaticField(AutoTracker.class, "sTracker", null);
    ReflectionHelpers.setStaticField(DataPusher.class, "sDataPusher", null);
    ReflectionHelpers.setStaticField(DatabaseManger.class, "sDbManger", null);
    ReflectionHelpers.setStaticField(ConfigInfo.class, "sConfigInfo", null);
  }

  @Test
  public void trackedActionsReachTheTrackerHost() throws Exception {
    // Points the tracker at the stub server, with the trailing slash removed.
    Tracker tracker = startTracker(host());
    // Four batches of 8: the fourth brings the store to 32 and triggers the push.
    collect(tracker, 32);
    await(() -> stored("user/Useraction/list").size() == 1);

    // The single received batch carries all 32 actions in its body array.
    JsonArray actions = stored("user/Useraction/list").get(0).getAsJsonObject().getAsJsonArray("body");
    assertEquals(32, actions.size());
    JsonObject action = actions.get(0).getAsJsonObject();
    assertEquals("track-id", action.get("app_id").getAsString());
    assertEquals("u1", action.get("user_code").getAsString());
    assertEquals("collect", action.get("action_type").getAsString());
    assertEquals("1", action.get("item_type").getAsString());
    // After the push the local table drains to 0.
    await(() -> storedActions() == 0); // sent ones are deleted
  }

  @Test
  public void failedPushKeepsTheActionsForTheNextOne() throws Exception {
    // The host given here refuses connections, so the push fails and mUploadFailCount becomes 1.
    Tracker tracker = startTracker("http://localhost:1");
    collect(tracker, 32);
    await(() -> (int) ReflectionHelpers.getField(DataPusher.getInstance(), "mUploadFailCount") == 1);
    assertEquals(32, storedActions());

    // Switches to the stub server: the 32 kept actions plus 8 new ones give 40, sent in one batch.
    Tracker.Host = host();
    collect(tracker, 8);
    await(() -> stored("user/Useraction/list").size() == 1);
    assertEquals(40, stored("user/Useraction/list").get(0).getAsJsonObject().getAsJsonArray("body").size());
  }

  @Test
  public void autoTrackerFromTheProviderReportsStartAndPages() throws Exception {
    Tracker.Host = host();
    // as Android does at process start, with the Application as the provider's context
    new AutoTrackerContentProvider().attachInfo(app, new ProviderInfo());
    // Waits until the DataPusher exists and at least one auto action is stored.
    await(() -> DataPusher.getInstance() != null && storedAutoActions() > 0); // the start action
    Robolectric.buildActivity(Activity.class).setup();

    await(() -> {
      // Each poll moves the main looper's clock 40 s forward so delayed upload ticks run, and
      // await's 50 ms sleep lets background threads progress.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40)); // the upload loop's tick
      return autoAction("ViewPage") != null && autoAction("start") != null;
    });
    JsonObject page = autoAction("ViewPage");
    assertEquals("Activity", page.get("event_label").getAsString());
    // The page event carries the auto tracker's own app id, not one given to Tracker.init.
    assertEquals("com.ixnevex.ez.fccomponent", page.get("app_id").getAsString());
  }

  @Test
  public void manualTrackerWithoutAnAppIdLeavesTheAutoTrackersOwn() {
    new AutoTrackerContentProvider().attachInfo(app, new ProviderInfo());
    // Calling init with a null app id must leave AutoTracker's mAppId as the provider set it.
    Tracker.init(app, null); // community's MatrixnumUtis: Config holds no android_track_id
    assertEquals("com.ixnevex.ez.fccomponent", ReflectionHelpers.getField(AutoTracker.getInstance(), "mAppId"));
  }

  /**
   * Host is set before init, then the test waits for mDataPusher to appear; the user code u1 set
   * here shows up as user_code in pushed actions.
   */
  private Tracker startTracker(String host) throws Exception {
    Tracker.Host = host;
    Tracker.init(app, "track-id");
    Tracker tracker = Tracker.getInstance();
    await(() -> ReflectionHelpers.getField(tracker, "mDataPusher") != null);
    UserInfo user = new UserInfo();
    user.userCode = "u1";
    tracker.setUser(user);
    return tracker;
  }

  /** The tracker host is written without the trailing slash: its paths begin with one. */
  private static String host() {
    // Only one trailing slash is removed, so a URL ending in "/" loses just that slash.
    return StubServerRule.url().replaceAll("/$", "");
  }

  /** Collects in batches of 8 (the cache size), each saved before the next; the one that reaches 32 is pushed. */
  private void collect(Tracker tracker, int count) throws Exception {
    for (int i = 0; i < count; i += 8) {
      int before = storedActions();
      for (int j = i; j < i + 8; j++) tracker.collect("资讯", String.valueOf(j), null);
      // Waits until each batch is saved. For 32: with before at 0, 8 and 16 it waits for 8, 16 and
      // 24. With before at 24 the count reaches 32, which is pushed and deleted, so it skips the
      // wait; in the second test the 8 added to 32 make 40, so it skips the wait too.
      if (before + 8 < 32) await(() -> storedActions() == before + 8);
    }
  }

  private static int storedActions() throws Exception {
    // queryByTime lists every stored action; its size is the pending count.
    return offMain(() -> DatabaseManger.getInstance().getActionDao().queryByTime().size());
  }

  private static int storedAutoActions() throws Exception {
    return offMain(() -> DatabaseManger.getInstance().getAutoActionDao().queryByTime().size());
  }

  /** Room refuses the main thread, which is the test's. */
  private static <T> T offMain(Callable<T> call) throws Exception {
    // A new single-thread executor runs each call; get blocks for the result and rethrows failures
    // as ExecutionException.
    return Executors.newSingleThreadExecutor().submit(call).get();
  }

  private static JsonObject autoAction(String type) throws Exception {
    for (JsonElement batch : stored("bd/Action/list")) {
      for (JsonElement a : batch.getAsJsonObject().getAsJsonArray("body")) {
        JsonObject action = a.getAsJsonObject();
        // Auto actions are matched by event_id when present, else by action_type; an action with
        // neither makes get return null and the call throw NullPointerException.
        String label = action.has("event_id") ? action.get("event_id").getAsString() : action.get("action_type").getAsString();
        if (type.equals(label)) return action;
      }
    }
    return null;
  }

  private static JsonArray stored(String path) throws Exception {
    Request request = new Request.Builder().url(StubServerRule.url() + path).build();
    try (Response response = new OkHttpClient().newCall(request).execute()) {
      // The server answers with an object whose data array lists each received batch, oldest first
      // as appended; a body that is not JSON throws.
      return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonArray("data");
    }
  }

  private static void await(Callable<Boolean> condition) throws Exception {
    // 200 polls of 50 ms give about 10 seconds.
    for (int i = 0; i < 200; i++) {
      if (condition.call()) return;
      Thread.sleep(50);
    }
    // One last check after the loop, so a timeout fails with the message.
    assertTrue("condition not met in time", condition.call());
  }
}
