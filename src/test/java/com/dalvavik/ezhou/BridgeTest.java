/*
 * Robolectric tests that drive H5Fragment's native bridge the way the page's JavaScript does. Each
 * test opens MainActivity and accepts the agreement through H5ShellTest. It then calls the
 * "_dsbridge" interface's call method by reflection, with a JSON argument holding the data and a
 * callback name. The native side answers the callback by evaluating script on the web view, so
 * answer idles the main looper and parses the last evaluated script. Calls that ask for a
 * permission are answered by delivering onRequestPermissionsResult to the asking activity. Media
 * tests name cache files through system properties and clear those properties in finally.
 */
package com.dalvavik.ezhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.dalvavik.ezhou.h5.H5Activity;
import com.dalvavik.ezhou.h5.H5Fragment;
import com.dalvavik.ezhou.h5.dsbridge.BSWebView;
import com.dalvavik.ezhou.h5.jsapi.utils.map.LocationTransparentActivity;
import com.dalvavik.ezhou.ui.MainActivity;
import com.dalvavik.ezhou.utils.UserUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** The page's calls through the JS bridge of H5Fragment, made as the page makes them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BDApplication.class)
public class BridgeTest {
    private MainActivity activity;
    private H5Fragment page;
    /**
     * Counts ask calls so each one gets a fresh callback name, dscb1, dscb2 and so on, and a
     * script left from an earlier call is not taken for this one's answer.
     */
    private int calls;

    /**
     * Runs before each test, so every test starts on a fresh main screen with consent given and
     * page holding the loaded H5Fragment.
     */
    @Before
    public void open() {
        activity = H5ShellTest.start();
        page = H5ShellTest.agree(activity);
    }

    /** window._dsbridge.call(method, JSON.stringify({data: data, _dscbstub: cb})); returns call's own answer. */
    public static String call(BSWebView web, String method, String argStr) throws Exception {
        // The shadow returns the object the web view registered under "_dsbridge" with
        // addJavascriptInterface.
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // Access checks are switched off, so invoke works whatever the visibility of the bridge's
        // class.
        call.setAccessible(true);
        // This is call's synchronous return, which badCallsAnswerErrors reads; asynchronous
        // results come through the callback instead.
        return (String) call.invoke(bridge, method, argStr);
    }

    /** What the callback of the last call got ({"code":0,"data":...}), or null when it got nothing yet. */
    public static JSONObject answer(BSWebView web, String cb) throws Exception {
        // Runs work posted to the main thread, so a callback the native side posts has been
        // evaluated before the script is read.
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // For cb "dscb3" the script must start with "window.dscb3&&window.dscb3(", and the JSON is
        // whatever lies between that prefix and the first ");delete window.".
        String head = "window." + cb + "&&window." + cb + "(";
        // Returns null when nothing has been evaluated yet or the last script answered another
        // callback.
        if (js == null || !js.startsWith(head)) return null;
        return new JSONObject(js.substring(head.length(), js.indexOf(");delete window.")));
    }

    private JSONObject ask(String method, String data) throws Exception {
        return ask(method, data, false);
    }

    /** The call; with refuse, the person refuses the permission dialog it brings up. */
    private JSONObject ask(String method, String data, boolean refuse) throws Exception {
        // Pre-increment, so the first call of a test uses "dscb1".
        String cb = "dscb" + (++calls);
        // data is spliced in as raw JSON text, so callers pass "null", "true", "\"camera\"" or an
        // object literal.
        call(page.mWebView, method, "{\"data\":" + data + ",\"_dscbstub\":\"" + cb + "\"}");
        // The refusal comes before the answer is read, so a call waiting on the permission dialog
        // has answered its callback by then.
        if (refuse) refuse(activity);
        return answer(page.mWebView, cb);
    }

    /** The phone's permission dialog: the person refuses what the activity asked. */
    public static void refuse(android.app.Activity asking) {
        answer(asking, false);
    }

    /** The phone's permission dialog: the person allows or refuses what the activity asked. */
    static void answer(android.app.Activity asking, boolean allow) {
        // Lets the code under test make its pending permission request first, so the last request
        // is the one being answered.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        // Granting in the shadow application too keeps later permission checks in line with the
        // result delivered.
        if (allow) shadowOf(asking.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same result; e.g. two location permissions refused
        // give {DENIED, DENIED}.
        java.util.Arrays.fill(results, allow ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED);
        // The result is delivered straight to the activity, as the system would after its dialog.
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** What the test page (assets/test-h5/js-call-native.html) passes to the method, its object keys quoted: JSON. */
    public static String pageArg(android.content.Context context, String method) throws Exception {
        // The test page is read from the assets as UTF-8, so the test uses the same argument the
        // page sends.
        String html = new String(context.getAssets().open("test-h5/js-call-native.html").readAllBytes(), "UTF-8");
        // Lazily captures the text after call("method", up to the first )'>, which is the page's
        // second argument for that method.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("call\\(\"" + method + "\", (.*?)\\)'>").matcher(html);
        assertTrue(method, m.find());
        // Bare keys get quotes: {text:"a", n:1} becomes {"text":"a", "n":1}; keys that are already
        // quoted, and values, are left as they are.
        return m.group(1).replaceAll("([{,]\\s*)(\\w+):", "$1\"$2\":");
    }

    /**
     * The answer's data is either an object or a JSON object encoded as a string; both come back
     * as a JSONObject.
     */
    private static JSONObject data(JSONObject answer) throws Exception {
        Object data = answer.get("data");
        return data instanceof JSONObject ? (JSONObject) data : new JSONObject((String) data);
    }

    @Test
    public void systemInfoAndUserToken() throws Exception {
        JSONObject info = data(ask("ZCPlugins.getSystemInfo", "null"));
        assertEquals("Android", info.getString("platform"));
        assertEquals("1.0.5", info.getString("appVersion"));
        // The bangdao name of the call must report the same platform.
        JSONObject device = data(ask("bangdao.device.getSystemInfo", "null"));
        assertEquals("Android", device.getString("platform"));
    }

    @Test
    public void titleBarAndPages() throws Exception {
        // With data true, the title bar is shown.
        ask("ZCPlugins.setTitleBarVisible", "true");
        assertEquals(View.VISIBLE, page.rlTitleBar.getVisibility());

        // The url arrives percent-encoded. The opened page's url holds it decoded as
        // "/orders?id=7", after the server address's web-app hash route, and showTitleBar is
        // passed on as an extra.
        ask("ZCPlugins.openAppPage", "{\"url\":\"%2Forders%3Fid%3D7\",\"showTitleBar\":false}");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://ai.server.example/web-app/#/orders?id=7", opened.getStringExtra("url"));
        // getBooleanExtra's default is true, so this passes only if the extra was put as false.
        assertEquals(false, opened.getBooleanExtra("showTitleBar", true));

        // An empty url makes the bridge show the toast checked next.
        ask("ZCPlugins.openAppPage", "{\"url\":\"\"}");
        assertEquals("url异常", ShadowToast.getTextOfLatestToast());

        // Called without _dscbstub, since only the started activity is checked.
        call(page.mWebView, "bangdao.page.openPage", "{\"data\":{\"url\":\"https://app.example/web-app/#/news\"}}");
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://app.example/web-app/#/news", opened.getStringExtra("url"));

        // closePage finishes the hosting activity.
        call(page.mWebView, "bangdao.page.closePage", "{}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginHandOverAndLogout() throws Exception {
        // appEnter hands the login over; the token and userId are then read back through
        // UserUtils.
        ask("ZCPlugins.appEnter", "{\"token\":\"t-1\",\"phone\":\"13900000000\",\"userId\":\"u-1\"}");
        assertEquals("t-1", UserUtils.getAuthToken());
        assertEquals("u-1", UserUtils.getUserId());
        // getUserToken answers with its own code 9999 and a further JSON string as data, so the
        // token sits two decodings deep.
        JSONObject token = data(ask("bangdao.user.getUserToken", "null"));
        assertEquals(9999, token.getInt("code"));
        assertEquals("t-1", new JSONObject(token.getString("data")).getString("token"));
        // After appLogout, the stored token reads as "".
        ask("ZCPlugins.appLogout", "null");
        assertEquals("", UserUtils.getAuthToken());
    }

    @Test
    public void permissionGrantedOrRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Camera is denied, so the call asks for it, and the dialog is refused through ask's
        // refuse flag.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        JSONObject refused = data(ask("ZCPlugins.openPermission", "\"camera\"", true));
        // resultCode comes back as a string: "0" here, and "1" once the permission is granted.
        assertEquals("0", refused.getString("resultCode"));
        assertEquals("未授权相机权限", refused.getString("msg"));

        // With both permissions already granted, no dialog is answered, so the callback must fire
        // without one.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals("1", data(ask("ZCPlugins.openPermission", "\"camera\"")).getString("resultCode"));
    }

    @Test
    public void locationFromTheDeviceOrRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are denied, so the call asks for them and is refused.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        JSONObject refused = data(ask("ZCPlugins.getLocation", "{}", true));
        assertEquals("未授权定位权限", refused.getString("msg"));

        // Granting the permissions, enabling the GPS provider and simulating a fix at 30.4, 114.9
        // give the call a position to report.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.4);
        here.setLongitude(114.9);
        shadowOf(lm).simulateLocation(here);
        JSONObject found = data(ask("ZCPlugins.getLocation", "{}"));
        assertEquals("1", found.getString("resultCode"));
        // This call reports coordinates as strings, while the map call below gives a number.
        assertEquals("30.4", found.getString("latitude"));
        assertEquals("114.9", found.getString("longitude"));

        // bangdao.map asks through its invisible location screen: on a fresh install the phone asks, refused then allowed
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The callback is named directly, because ask would refuse in the main activity, while
        // this call asks in LocationTransparentActivity.
        call(page.mWebView, "bangdao.map.getLocation", "{\"data\":null,\"_dscbstub\":\"nomap\"}");
        // The main activity starts LocationTransparentActivity; the test builds that activity from
        // the started intent and sets it up so it makes its request, then refuses it.
        refuse(org.robolectric.Robolectric.buildActivity(LocationTransparentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get());
        // After the refusal, the map callback's code is 9998; after allowing, it is 9999, with a
        // JSON string holding the position.
        assertEquals(9998, data(answer(page.mWebView, "nomap")).getInt("code"));
        call(page.mWebView, "bangdao.map.getLocation", "{\"data\":null,\"_dscbstub\":\"map\"}");
        // Allowing grants both permissions to the application before the result is delivered.
        answer(org.robolectric.Robolectric.buildActivity(LocationTransparentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get(), true);
        JSONObject map = data(answer(page.mWebView, "map"));
        assertEquals(9999, map.getInt("code"));
        // Compared as a double within 1e-9, since this data carries latitude as a number.
        assertEquals(30.4, new JSONObject(map.getString("data")).getDouble("latitude"), 1e-9);
    }

    @Test
    public void copyAsTheTestPageCalls() throws Exception {
        // The argument is taken from the test page itself, so the test follows whatever that page
        // sends.
        call(page.mWebView, "bangdao.device.copyToClipboard", "{\"data\":" + pageArg(activity, "bangdao.device.copyToClipboard") + ",\"_dscbstub\":\"copy\"}");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold the page's text.
        assertEquals("H5调用原生", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void pictureFromTheGalleryOrCancelled() throws Exception {
        // With no gallery.pick property set, this call gets no picture and answers 9998.
        JSONObject cancelled = data(ask("bangdao.media.chooseImage", "{\"count\":1}"));
        assertEquals(9998, cancelled.getInt("code"));
        // A three-byte file in the cache directory is named through the gallery.pick property for
        // the next call.
        java.io.File picture = new java.io.File(activity.getCacheDir(), "picked.bin");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        System.setProperty("gallery.pick", picture.getPath());
        try {
            JSONObject picked = data(ask("bangdao.media.chooseImage", "{\"count\":1}"));
            assertEquals(9999, picked.getInt("code"));
            // data is a JSON string of an array; its one element is Base64 that decodes to at
            // least one byte.
            org.json.JSONArray images = new org.json.JSONArray(picked.getString("data"));
            assertEquals(1, images.length());
            assertTrue(android.util.Base64.decode(images.getString(0), 0).length > 0);
        } finally {
            // Cleared even when an assertion fails, so other tests see no picture.
            System.clearProperty("gallery.pick");
        }
    }

    @Test
    public void photoFromTheCamera() throws Exception {
        java.io.File frame = new java.io.File(activity.getCacheDir(), "frame.bin");
        java.nio.file.Files.write(frame.toPath(), new byte[]{4, 5, 6});
        // Same pattern for the camera: camera.frame names a three-byte file for takePhoto and is
        // cleared in finally.
        System.setProperty("camera.frame", frame.getPath());
        try {
            JSONObject taken = data(ask("bangdao.media.takePhoto", "null"));
            assertEquals(9999, taken.getInt("code"));
            assertEquals("the camera's one photo, not the gallery's", 1, new org.json.JSONArray(taken.getString("data")).length());
        } finally {
            System.clearProperty("camera.frame");
        }
    }

    @Test
    public void fileInputOfSeveralTypesGivesThePickerEachType() {
        // All three permissions are granted up front; the test answers no permission dialog.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The chrome client is called directly, with a no-op result callback and params in open
        // mode that accept a PDF and any image.
        shadowOf(page.mWebView).getWebChromeClient().onShowFileChooser(page.mWebView, uris -> { }, new android.webkit.WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"application/pdf", "image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });
        // Lets the client show its chooser dialog before an item is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // 相机拍照, 从文件中选择
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("*/*", picker.getType());
        org.junit.Assert.assertArrayEquals(new String[]{"image/*", "application/pdf"}, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
    }

    @Test
    public void badCallsAnswerErrors() throws Exception {
        // These read call's direct return: malformed JSON, data that is a bare string, and an
        // unknown method each give code -1.
        assertEquals(-1, new JSONObject(call(page.mWebView, "ZCPlugins.openAppPage", "{not json")).getInt("code"));
        assertEquals(-1, new JSONObject(call(page.mWebView, "ZCPlugins.openAppPage", "{\"data\":\"/orders\"}")).getInt("code"));
        assertEquals(-1, new JSONObject(call(page.mWebView, "ZCPlugins.noSuchCall", "{}")).getInt("code"));
        // A request without a url answers through its callback, with resultCode -1 and the message
        // checked next.
        JSONObject noUrl = data(ask("ZCPlugins.httpRequest", "{\"method\":\"GET\"}"));
        assertEquals(-1, noUrl.getInt("resultCode"));
        assertEquals("url不能为空", noUrl.getString("msg"));
        // pay without its type: the page gets its pay object back (none here)
        assertEquals("", ask("ZCPlugins.doPay", "{\"orderId\":\"7\"}").get("data"));
        // WeChat pay without its payInfo: the page gets its pay object back
        assertEquals("7", data(ask("ZCPlugins.doPay", "{\"orderId\":\"7\",\"payType\":\"1\"}")).getString("orderId"));
    }

    @Test
    public void newWindowLoadsOnlyThePageItIsGiven() {
        BSWebView start = page.mWebView;
        // onCreateWindow expects a Message whose obj is a WebViewTransport; it is bound to a
        // main-looper handler so sending it runs there.
        android.os.Message opened = android.os.Message.obtain(new android.os.Handler(Looper.getMainLooper()));
        android.webkit.WebView.WebViewTransport transport = start.new WebViewTransport();
        opened.obj = transport;
        // The window is not a dialog, and it is opened by a user gesture.
        shadowOf(start).getWebChromeClient().onCreateWindow(start, false, true, opened);
        shadowOf(Looper.getMainLooper()).idle();
        // page.mWebView is read after the call. The transport must hold the web view the page now
        // names, and that view must have loaded no URL, unlike start, which loaded the first page.
        assertEquals(page.mWebView, transport.getWebView());
        org.junit.Assert.assertNull(shadowOf(page.mWebView).getLastLoadedUrl());
    }

    @Test
    public void localPictureIsHandedToTheViewerThroughTheFileProvider() throws Exception {
        java.io.File picture = new java.io.File(activity.getCacheDir(), "preview.jpg");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // A local file path is passed as data, without a callback.
        call(page.mWebView, "bangdao.media.previewImage", "{\"data\":\"" + picture.getPath() + "\"}");
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        // The viewer receives a content URI with read permission granted, not the file path.
        assertEquals("content", viewer.getData().getScheme());
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
