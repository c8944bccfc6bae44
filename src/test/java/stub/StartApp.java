// The start command for a person (the device's part): runs a program under Robolectric with the server stand-in running.
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.ixnevex.fc.android.sdk.navi.NavApplication;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URLConnection;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Starts a program the way Android does: its manifest's content providers and Application ({@code
 * -Dapp.application=CLASS}) in the process the launcher's manifest entry names, then its launcher activity ({@code
 * -Dapp.activity=CLASS}, extras {@code -Dapp.extras=NAME=VALUE&...}), with the server stand-in on localhost ({@code
 * -Dstub.port=PORT}, default a free one); the phone has the location and photos of its settings ({@link #phone()}).
 * Then it plays the phone with the typed actions of {@code -Dactions="a;b;..."}: {@code tap:TARGET}, {@code
 * press:TARGET} (long press), {@code type:TARGET=TEXT} (TEXT {@code sms:MOBILE}: the last SMS code that phone received), {@code swipe:X1,Y1,X2,Y2}, {@code enter}, {@code allow} /
 * {@code deny} (the permission dialog), {@code back}, {@code wait:SECONDS}; a TARGET is {@code at=X,Y} (screenshot
 * pixels; {@code type} taps the field there), {@code id=NAME}, {@code text=TEXT} or {@code hint=HINT}. As on a phone,
 * an open dialog or focusable pop-up takes every touch (one outside it closes it when it closes on an outside touch,
 * else is lost) and hides the views beneath it from a TARGET. Started activities are followed. After the start and
 * each action it prints the toasts shown meanwhile, the visible texts and clickable ids of the current windows and the
 * address each shown WebView was last given to load, and writes target/screenshots/STEP-ACTIVITY.png. Run: {@code mvn
 * test -Dtest=StartApp -Dactions=...}; surefire leaves it out of the normal test run.
 */
@RunWith(StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
  /**
   * Takes the Application class from -Dapp.application (when it is on the class path; else the manifest's), the news
   * app's in the launcher's own process when the manifest names one.
   */
  public static class Runner extends RobolectricTestRunner {
    public Runner(Class<?> test) throws InitializationError {
      super(test, defaultInjector().bind(GlobalConfigProvider.class, Runner::config).build());
    }

    private static Config config() {
      String process = process(System.getProperty("app.activity", SPLASH));
      if (process != null) System.setProperty("app.process", process);
      String name = System.getProperty("app.application", process != null ? InProcess.class.getName() : "com.ixnevex.fc.android.sdk.navi.NavApplication");
      try {
        return new Config.Builder().setApplication(Class.forName(name, false, Runner.class.getClassLoader()).asSubclass(Application.class)).build();
      } catch (ClassNotFoundException e) {
        System.out.println("no " + name + ": the manifest's application");
        return new Config.Builder().build();
      }
    }

    /** Android creates the manifest's content providers when the process starts. */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrapped) throws Throwable {
      Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
      environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
      super.beforeTest(sandbox, method, bootstrapped);
    }
  }

  private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
  private static final String SPLASH = "com.ixnevex.fc.android.sdk.navi.ui.SplashActivity";
  private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
  private ActivityController<? extends Activity> asking;
  private final Map<Uri, String> photos = new LinkedHashMap<>();
  private int step;
  private int toasts;

  @Test
  public void start() throws Exception {
    System.out.println("server stand-in: " + StubServerRule.url());
    // the display draws a frame each 16 ms of the clock the actions advance: endless animations play on, as on a phone
    ShadowChoreographer.setPaused(true);
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    String launcher = System.getProperty("app.activity", SPLASH);
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(RuntimeEnvironment.getApplication(), launcher);
    for (String extra : System.getProperty("app.extras", "").split("&")) {
      if (extra.contains("=")) main.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
    }
    phone();
    activities.push(Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup());
    settle(1);
    show("start");
    for (String action : System.getProperty("actions", "").split(";")) {
      if (activities.isEmpty()) break;
      if (!action.isBlank()) act(action.trim());
    }
  }

  /** The news app started in the process of the launcher's manifest entry (android:process, "app.process"). */
  public static class InProcess extends NavApplication {
    @Override
    protected void attachBaseContext(Context base) {
      ShadowApplication.setProcessName(System.getProperty("app.process"));
      super.attachBaseContext(base);
    }
  }

  /** The process the manifest names for the activity, or null for the application's. */
  private static String process(String activity) {
    try {
      Properties build = new Properties();
      build.load(StartApp.class.getResourceAsStream("/com/android/tools/test_config.properties"));
      Element manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(build.getProperty("android_merged_manifest"))).getDocumentElement();
      NodeList declared = manifest.getElementsByTagName("activity");
      for (int i = 0; i < declared.getLength(); i++) {
        Element a = (Element) declared.item(i);
        String process = a.getAttribute("android:process");
        if (a.getAttribute("android:name").equals(activity) && !process.isEmpty()) {
          return process.startsWith(":") ? manifest.getAttribute("package") + process : process;
        }
      }
      return null;
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The phone's own state from settings: its location ({@code phone.location=LAT,LNG}) and the pictures and videos
   * of its photo store ({@code phone.photos=FOLDER}), which also answer a pick intent.
   */
  private void phone() throws IOException {
    String[] where = System.getProperty("phone.location", "").split(",");
    if (where.length == 2) {
      Location location = new Location(LocationManager.GPS_PROVIDER);
      location.setLatitude(Double.parseDouble(where[0]));
      location.setLongitude(Double.parseDouble(where[1]));
      location.setAccuracy(10);
      location.setTime(System.currentTimeMillis());
      location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
      shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
    }
    File[] files = new File(System.getProperty("phone.photos", "-")).listFiles();
    if (files != null) Arrays.sort(files);
    for (File file : files == null ? new File[0] : files) {
      String type = URLConnection.guessContentTypeFromName(file.getName());
      if (type == null || !(type.startsWith("image/") || type.startsWith("video/"))) continue;
      ContentValues values = new ContentValues();
      values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
      values.put(MediaStore.MediaColumns.MIME_TYPE, type);
      int[] film = type.startsWith("video/") ? film(file) : null;
      if (film != null) {
        values.put(MediaStore.MediaColumns.WIDTH, film[0]);
        values.put(MediaStore.MediaColumns.HEIGHT, film[1]);
        values.put(MediaStore.MediaColumns.DURATION, film[2]);
      }
      Uri photo = RuntimeEnvironment.getApplication().getContentResolver().insert(type.startsWith("image/")
          ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
      try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(photo)) {
        Files.copy(file.toPath(), out);
      }
      if (film != null) describe(photo, film);
      photos.put(photo, type);
    }
  }

  /** A video's width, height and length (ms) as a phone reads them from the file: its MP4 boxes tkhd and mvhd. */
  private static int[] film(File file) throws IOException {
    java.nio.ByteBuffer mp4 = java.nio.ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
    int[] film = new int[3];
    boolean found = false;
    for (int at = 0; at + 8 <= mp4.limit(); ) {
      int size = mp4.getInt(at);
      String name = new String(new byte[] {mp4.get(at + 4), mp4.get(at + 5), mp4.get(at + 6), mp4.get(at + 7)}, "ISO-8859-1");
      if (size < 8 || at + size > mp4.limit()) break;
      boolean v1 = mp4.get(at + 8) == 1;
      if (name.equals("moov") || name.equals("trak")) {
        at += 8;
        continue;
      } else if (name.equals("mvhd")) {
        long scale = mp4.getInt(at + (v1 ? 28 : 20)) & 0xffffffffL;
        long length = v1 ? mp4.getLong(at + 32) : mp4.getInt(at + 24) & 0xffffffffL;
        film[2] = (int) (length * 1000 / Math.max(scale, 1));
      } else if (name.equals("tkhd") && film[0] == 0 && mp4.getInt(at + size - 8) != 0) {
        film[0] = mp4.getInt(at + size - 8) >>> 16;
        film[1] = mp4.getInt(at + size - 4) >>> 16;
        found = true;
      }
      at += size;
    }
    return found ? film : null;
  }

  /** Tells the phone's MediaMetadataRetriever (which under Robolectric knows a file only by what it is told) the video's size, length and frame (at its start, the time getFrameAtTime() asks for, and its middle). */
  private static void describe(Uri video, int[] film) {
    Context context = RuntimeEnvironment.getApplication();
    String path = null;
    try (android.database.Cursor c = context.getContentResolver().query(video, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
      if (c != null && c.moveToFirst()) path = c.getString(0);
    }
    Bitmap frame = Bitmap.createBitmap(film[0], film[1], Bitmap.Config.ARGB_8888);
    frame.eraseColor(Color.GRAY);
    for (org.robolectric.shadows.util.DataSource source : path == null
        ? List.of(org.robolectric.shadows.util.DataSource.toDataSource(context, video))
        : List.of(org.robolectric.shadows.util.DataSource.toDataSource(context, video), org.robolectric.shadows.util.DataSource.toDataSource(path))) {
      org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(film[0]));
      org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(film[1]));
      org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(film[2]));
      for (long at : new long[] {0, 1, film[2] * 500L}) org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(source, at, frame);
    }
  }

  private void act(String action) throws Exception {
    String[] a = action.split(":", 2);
    if (a[0].equals("wait")) {
      settle(Double.parseDouble(a[1]));
    } else if (a[0].equals("back")) {
      Object owner = owner(top(windows()));
      if (owner instanceof android.app.Dialog) ((android.app.Dialog) owner).onBackPressed();
      else activities.peek().get().onBackPressed();
    } else if (a[0].equals("enter")) {
      enter();
    } else if (a[0].equals("allow") || a[0].equals("deny")) {
      answer(a[0].equals("allow"));
    } else if (a[0].equals("swipe")) {
      String[] p = a[1].split(",");
      touch(Float.parseFloat(p[0]), Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3]), 300);
    } else {
      String[] target = a[1].split("=", 3);
      float[] at = null;
      View view = null;
      if (target[0].equals("at")) {
        String[] p = target[1].split(",");
        at = new float[] {Float.parseFloat(p[0]), Float.parseFloat(p[1])};
      } else if ((view = find(target[0], target[1])) == null) {
        throw new AssertionError("no view " + a[1]);
      }
      if (a[0].equals("type")) {
        if (at != null) {
          touch(at[0], at[1], at[0], at[1], 50);
          view = focused();
          if (!(view instanceof EditText) || !bounds(view).contains((int) at[0], (int) at[1])) throw new AssertionError("no field at " + target[1]);
        }
        view.requestFocus();
        ((EditText) view).setText(target[2].startsWith("sms:") ? smsCode(target[2].substring(4)) : target[2]);
      } else if (a[0].equals("press")) {
        at = at != null ? at : centre(view);
        touch(at[0], at[1], at[0], at[1], 1500);
      } else if (at != null) {
        touch(at[0], at[1], at[0], at[1], 50);
      } else {
        click(view);
      }
    }
    settle(1);
    show(action);
  }

  /** Clicks the view as its list or its clickable parent does; a view nothing clickable holds is touched. */
  private void click(View view) {
    for (View v = view; ; v = (View) v.getParent()) {
      if (v.getParent() instanceof AdapterView) {
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        return;
      }
      if (v.isClickable()) {
        v.performClick();
        return;
      }
      if (!(v.getParent() instanceof View)) break;
    }
    float[] at = centre(view);
    touch(at[0], at[1], at[0], at[1], 50);
  }

  /** The focused view, the top window first. */
  private View focused() {
    for (View window : reachable()) {
      if (window.findFocus() != null) return window.findFocus();
    }
    return null;
  }

  /** The code of the last SMS the phone MOBILE received (what the person reads off the message). */
  private static String smsCode(String mobile) throws IOException {
    try (java.io.InputStream in = new java.net.URL(StubServerRule.url() + "stub/sms/inbox?mobile=" + mobile).openStream()) {
      java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"code\":\"(\\d+)\"").matcher(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
      String code = "";
      while (m.find()) code = m.group(1);
      return code;
    }
  }

  /** The view's place on the screen (the screenshot's pixels). */
  private Rect bounds(View view) {
    int[] xy = new int[2];
    view.getLocationInWindow(xy);
    Rect window = place(view.getRootView(), windows().get(0));
    return new Rect(window.left + xy[0], window.top + xy[1], window.left + xy[0] + view.getWidth(), window.top + xy[1] + view.getHeight());
  }

  private float[] centre(View view) {
    Rect r = bounds(view);
    return new float[] {r.exactCenterX(), r.exactCenterY()};
  }

  /**
   * A finger on the screen: down at (x, y), moved in ten steps over the millis to (toX, toY), up. As the window
   * manager does, the topmost reachable window there takes it, else the touch-modal one ending {@link #reachable()}
   * (a dialog gets it outside its bounds: it closes when it closes on an outside touch, else nothing happens); a window
   * passed over that watches outside touches gets ACTION_OUTSIDE (a pop-up that closes on an outside touch closes).
   */
  private void touch(float x, float y, float toX, float toY, long millis) {
    List<View> windows = reachable();
    View decor = windows().get(0), window = windows.get(windows.size() - 1);
    long down = SystemClock.uptimeMillis();
    for (View w : windows) {
      Rect r = place(w, decor);
      if (r.contains((int) x, (int) y)) {
        window = w;
        break;
      }
      if (w != window && (flags(w) & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0) {
        w.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_OUTSIDE, x - r.left, y - r.top, 0));
      }
    }
    Rect at = place(window, decor);
    window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x - at.left, y - at.top, 0));
    for (int i = 1; i <= 10; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 10));
      window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
          x + (toX - x) * i / 10 - at.left, y + (toY - y) * i / 10 - at.top, 0));
    }
  }

  /** The keyboard's action key (search, go, send ...) when the focused field names one and listens; else Enter. */
  private void enter() {
    View field = focused();
    if (!(field instanceof TextView)) throw new AssertionError("no focused field");
    int ime = ((TextView) field).getImeOptions() & EditorInfo.IME_MASK_ACTION;
    Object editor = ReflectionHelpers.getField(field, "mEditor");
    Object type = editor == null ? null : ReflectionHelpers.getField(editor, "mInputContentType");
    if (ime > EditorInfo.IME_ACTION_NONE && type != null && ReflectionHelpers.getField(type, "onEditorActionListener") != null) {
      ((TextView) field).onEditorAction(ime);
    } else {
      field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
      field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }
  }

  /** The system's permission dialog: allows or denies what the activity asked, and hands it the result. */
  private void answer(boolean allow) {
    if (asking == null || asking.get().isDestroyed()) throw new AssertionError("no permission asked");
    ShadowActivity.PermissionsRequest request = shadowOf(asking.get()).getLastRequestedPermission();
    if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
    else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
    int[] results = new int[request.requestedPermissions.length];
    Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    shadowOf(asking.get()).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK,
        new Intent(REQUEST_PERMISSIONS).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    asking = null;
  }

  /** Runs the main looper for the seconds, in simulated and real time, following started and finished activities. */
  private void settle(double seconds) throws Exception {
    for (int i = 0; i < seconds * 10 && !activities.isEmpty(); i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      follow();
    }
  }

  private void follow() throws Exception {
    for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
      if (REQUEST_PERMISSIONS.equals(next.getAction())) {
        asking = activities.peek();
        System.out.println("(the phone asks for " + Arrays.toString(shadowOf(asking.get()).getLastRequestedPermission().requestedPermissions) + ": allow or deny)");
        continue;
      }
      ComponentName component = next.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
      if (component == null && (Intent.ACTION_PICK.equals(next.getAction()) || Intent.ACTION_GET_CONTENT.equals(next.getAction()))) {
        pick(next);
        continue;
      } else if (component == null) {
        System.out.println("(nothing handles " + next + ")");
        continue;
      }
      ActivityController<? extends Activity> below = activities.peek();
      below.pause();
      activities.push(Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), next).setup());
      below.stop();
    }
    ActivityController<? extends Activity> top = activities.peek();
    for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) {
      if (!c.get().isFinishing()) continue;
      activities.remove(c);
      if (!activities.isEmpty()) {
        try {
          shadowOf(activities.peek().get()).receiveResult(c.get().getIntent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
        } catch (RuntimeException notForResult) {
          // it was not started for a result
        }
      }
      c.close();
    }
    if (activities.isEmpty()) System.out.println("(the app closed)");
    else if (activities.peek() != top) activities.peek().restart().resume();
  }

  /** The phone's gallery answers a pick with the first picture or video of the photo store that is of the asked type. */
  private void pick(Intent request) {
    String asked = request.getType() != null ? request.getType() : "*/*";
    for (Map.Entry<Uri, String> photo : photos.entrySet()) {
      if (asked.equals("*/*") || photo.getValue().startsWith(asked.replace("*", ""))) {
        System.out.println("(the gallery picks " + photo.getKey() + ")");
        shadowOf(activities.peek().get()).receiveResult(request, Activity.RESULT_OK, new Intent().setData(photo.getKey()));
        return;
      }
    }
    System.out.println("(the gallery has nothing for " + request + ")");
    shadowOf(activities.peek().get()).receiveResult(request, Activity.RESULT_CANCELED, null);
  }

  /** The current activity's windows (its own first, then its dialogs and pop-ups). */
  private List<View> windows() {
    Activity activity = activities.peek().get();
    View decor = activity.getWindow().getDecorView();
    List<View> windows = new ArrayList<>(List.of(decor));
    List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
    for (View v : all) {
      Object token = ((WindowManager.LayoutParams) v.getLayoutParams()).token;
      if (v != decor && v.isShown() && (token == activity.getActivityToken() || token == decor.getWindowToken())) windows.add(v);
    }
    return windows;
  }

  /** The Activity or Dialog whose window this is (a pop-up: its view). */
  private static Object owner(View window) {
    try {
      Object callback = ((android.view.Window) ReflectionHelpers.getField(window, "mWindow")).getCallback();
      // an AppCompat dialog's window calls back through AppCompat's wrapper
      return callback instanceof androidx.appcompat.view.WindowCallbackWrapper ? ((androidx.appcompat.view.WindowCallbackWrapper) callback).getWrapped() : callback;
    } catch (RuntimeException noWindow) {
      return window;
    }
  }

  /** Where the window lies on the screen (the activity's window fills it). */
  private static Rect place(View window, View decor) {
    Rect at = new Rect(0, 0, window.getWidth(), window.getHeight());
    WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
    if (window != decor) Gravity.apply(lp.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, decor.getWidth(), decor.getHeight()), lp.x, lp.y, at);
    return at;
  }

  private static View top(List<View> windows) {
    return windows.get(windows.size() - 1);
  }

  private static int flags(View window) {
    return ((WindowManager.LayoutParams) window.getLayoutParams()).flags;
  }

  /**
   * The windows a finger reaches, the top first, down to the first touch-modal one (a dialog, a focusable pop-up; at
   * last the activity's own): those that are neither untouchable nor beneath a touch-modal window.
   */
  private List<View> reachable() {
    List<View> windows = windows(), reachable = new ArrayList<>();
    for (int w = windows.size() - 1; w >= 0; w--) {
      if (w > 0 && (flags(windows.get(w)) & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) continue;
      reachable.add(windows.get(w));
      if ((flags(windows.get(w)) & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0) break;
    }
    return reachable;
  }

  /** The view with the id name, or text or hint (exact, else containing it), in the windows a finger reaches, the top first. */
  private View find(String by, String value) {
    List<View> windows = reachable();
    for (boolean exact : new boolean[] {true, false}) {
      for (View window : windows) {
        for (View v : views(window, new ArrayList<>())) {
          String name = by.equals("id") ? idName(v) : !(v instanceof TextView) ? null : by.equals("hint") ? String.valueOf(((TextView) v).getHint()) : text(v);
          if (name != null && (exact || by.equals("id") ? value.equals(name) : name.contains(value))) return v;
        }
      }
    }
    return null;
  }

  private static List<View> views(View view, List<View> out) {
    if (!view.isShown()) return out;
    out.add(view);
    if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), out);
    return out;
  }

  private static String text(View v) {
    return ((TextView) v).getText().toString().trim();
  }

  /** The texts a view not on the screen holds (a custom toast's). */
  private static String texts(View v) {
    if (v instanceof TextView) return text(v);
    List<String> texts = new ArrayList<>();
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts.add(texts(((ViewGroup) v).getChildAt(i)));
    return String.join(" ", texts).trim();
  }

  private static String idName(View v) {
    try {
      return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException noName) {
      return null;
    }
  }

  /** The address the WebView was last given to load (loadUrl's, else loadDataWithBaseURL's base, about:blank when none), or null. */
  private static String address(android.webkit.WebView web) {
    String url = shadowOf(web).getLastLoadedUrl();
    ShadowWebView.LoadDataWithBaseURL data = shadowOf(web).getLastLoadDataWithBaseURL();
    if (url != null || data == null) return url;
    return data.baseUrl != null ? data.baseUrl : "about:blank";
  }

  /** Prints the windows' visible texts, clickable ids and WebView addresses and writes the screen to STEP-ACTIVITY.png. */
  private void show(String action) throws IOException {
    if (activities.isEmpty()) return;
    Activity activity = activities.peek().get();
    System.out.println("=== " + step + " " + action + " -> " + activity.getClass().getName());
    List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
    for (Toast toast : shown.subList(toasts, shown.size())) {
      String text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
      System.out.println("(toast: " + (text != null ? text : texts(toast.getView())) + ")");
    }
    toasts = shown.size();
    List<View> windows = windows();
    View decor = windows.get(0);
    Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    for (View window : windows) {
      WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
      if (window != decor) {
        System.out.println("--- " + owner(window).getClass().getName());
        if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
      }
      Rect at = place(window, decor);
      canvas.save();
      canvas.translate(at.left, at.top);
      window.draw(canvas);
      canvas.restore();
      for (View v : views(window, new ArrayList<>())) {
        String id = idName(v), text = v instanceof TextView ? text(v) : "";
        if (!text.isEmpty() || (v.isClickable() && id != null)) {
          System.out.println("  " + (id != null ? "#" + id + " " : "") + (text.isEmpty() ? "(" + v.getClass().getSimpleName() + ")" : "\"" + text + "\""));
        }
        String web = v instanceof android.webkit.WebView ? address((android.webkit.WebView) v) : null;
        if (web != null) System.out.println("  (web: " + web + ")");
      }
    }
    File file = new File(System.getProperty("screenshot.dir", "target/screenshots"), String.format("%02d-%s.png", step++, activity.getClass().getSimpleName()));
    file.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screen: " + file);
  }
}
