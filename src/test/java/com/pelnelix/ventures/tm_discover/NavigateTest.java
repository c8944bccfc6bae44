/*
 * Tests where NavigateUtils.navigate sends a Plates.Service, and how the H5 host behaves. Type-1
 * services name an activity or fragment class, and type-2 services carry a URL, a "wx:"
 * mini-program request or a page that needs login. startH5 builds CommonH5Activity from an intent
 * the way a navigation would. The tests then read the H5Fragment's WebView through its shadow and
 * call the tmObj bridge by reflection with call. Further tests check the canteen scan result, the
 * TV fragment choice and the P1 page address.
 */
package com.pelnelix.ventures.tm_discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnelix.ventures.tm_discover.common.NavigateUtils;
import com.pelnelix.ventures.tm_discover.h5.P1WebActivity;
import com.pelnelix.ventures.tm_discover.pojo.Plates;
import com.pelnelix.ventures.tm_discover.ui.CommonActivity;
import com.pelnelix.ventures.tm_discover.ui.CommonH5Activity;
import com.pelnelix.ventures.tm_discover.ui.TMDiscoverMain5Fragment;
import com.pelnelix.ventures.tm_discover.web.H5Fragment;
import com.pelnelix.ventures.tm_discover.web.TVH5Fragment;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServerRule;

/** Where a service leads, the H5 host with its JS bridge and the P1 page. */
@RunWith(RobolectricTestRunner.class)
public class NavigateTest extends DiscoverTestSupport {

    /**
     * Builds a service in memory with a fixed name; type 1 uses androidSrc and androidConf, type 2
     * uses only url.
     */
    private static Plates.Service service(int type, String src, String conf, String url) {
        Plates.Service service = new Plates.Service();
        service.serviceType = type;
        service.serviceName = "服务";
        service.androidSrc = src;
        service.androidConf = conf;
        service.url = url;
        return service;
    }

    @Test
    public void servicesLeadToTheirScreens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An activity class as androidSrc is started directly, with androidConf passed as its
        // json_parameter.
        NavigateUtils.navigate(activity, service(1, CommonH5Activity.class.getName(), "{\"a\":1}", null));
        Intent next = nextStarted(activity);
        assertEquals(CommonH5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("{\"a\":1}", next.getStringExtra("json_parameter"));

        // A fragment class is hosted in CommonActivity under android_src instead.
        NavigateUtils.navigate(activity, service(1, TMDiscoverMain5Fragment.class.getName(), "{\"plate_id\":\"3\"}", null));
        next = nextStarted(activity);
        assertEquals(CommonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TMDiscoverMain5Fragment.class.getName(), next.getStringExtra("android_src"));

        NavigateUtils.navigate(activity, service(2, null, null, "http://localhost/h5/page.html"));
        next = nextStarted(activity);
        assertEquals(CommonH5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://localhost/h5/page.html", next.getStringExtra("load_url"));

        // With wxAppInstalled set, a "wx:" URL is read as JSON and sent as a mini-program launch,
        // so the last request in SENT carries its userName and path.
        WXAPIFactory.wxAppInstalled = true;
        NavigateUtils.navigate(activity, service(2, null, null, "wx:{\"userName\":\"gh_service\",\"path\":\"pages/index\",\"type\":0}"));
        WXLaunchMiniProgram.Req req = (WXLaunchMiniProgram.Req) WXAPIFactory.SENT.get(WXAPIFactory.SENT.size() - 1);
        assertEquals("gh_service", req.userName);
        assertEquals("pages/index", req.path);
        // The flag is static and shared by tests, so it is put back.
        WXAPIFactory.wxAppInstalled = false;

        // a signed-in page asks a signed-out user to log in and opens nothing else
        NavigateUtils.navigate(activity, service(2, null, null, "http://localhost/h5/p?servicetype=shanhu&a=1&key=v"));
        assertEquals(activity.getPackageName() + ".usercenter.login", nextStarted(activity).getAction());
    }

    private static H5Fragment h5(CommonH5Activity activity) {
        // Returns the first H5Fragment among the activity's fragments and fails the test if there
        // is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof H5Fragment) return (H5Fragment) f;
        throw new AssertionError("no H5Fragment");
    }

    private static CommonH5Activity startH5(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonH5Activity.class)
                .putExtra("title", "服务").putExtra("load_url", url).putExtra("thumbnail", "t.png");
        CommonH5Activity activity = Robolectric.buildActivity(CommonH5Activity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void h5PageGetsTheMemberAndItsBridge() throws Exception {
        signIn("7");
        String url = StubServerRule.url() + "h5/page.html?a=1";
        CommonH5Activity activity = startH5(url);
        H5Fragment fragment = h5(activity);
        WebView web = (WebView) ((ViewGroup) fragment.getView()).getChildAt(0);
        // The query already has "?a=1", so the member parameters are appended with "&":
        // "...page.html?a=1&fc_token=token-7&user_id=7"; getLoadUrl still reports the URL without
        // them.
        assertEquals(url + "&fc_token=token-7&user_id=7", shadowOf(web).getLastLoadedUrl());
        assertEquals(url, fragment.getLoadUrl());

        // The page reaches the bridge under the name "tmObj"; getTMUser answers with JSON holding
        // member_id and token.
        Object tmObj = shadowOf(web).getJavascriptInterface("tmObj");
        JsonObject user = JsonParser.parseString((String) call(tmObj, "getTMUser")).getAsJsonObject();
        assertEquals("7", user.get("member_id").getAsString());
        assertEquals("token-7", user.get("token").getAsString());

        // The page reports is_reprint 0, and once the posted work runs the fragment no longer
        // allows reprinting.
        call(tmObj, "informationCallback", "{\"is_reprint\":0}");
        idle();
        assertFalse(fragment.canReprint());

        call(tmObj, "goToLogin");
        assertEquals(activity.getPackageName() + ".usercenter.login", nextStarted(activity).getAction());
    }

    @Test
    public void canteenScanSendsTheKeyToThePageHostOnly() {
        H5Fragment fragment = h5(startH5(StubServerRule.url() + "h5/page.html"));
        WebView web = (WebView) ((ViewGroup) fragment.getView()).getChildAt(0);
        // A scan result, request 10001 and result 10003 with qr_content, on the stub server's host
        // is loaded with access_key appended, while a URL on another host is loaded unchanged.
        fragment.onActivityResult(10001, 10003, new Intent().putExtra("qr_content", StubServerRule.url() + "h5/pay?a=1"));
        assertEquals(StubServerRule.url() + "h5/pay?a=1&access_key=ACCESS_KEY_PLACEHOLDER", shadowOf(web).getLastLoadedUrl());
        fragment.onActivityResult(10001, 10003, new Intent().putExtra("qr_content", "http://other.example/pay?a=1"));
        assertEquals("http://other.example/pay?a=1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void signInOnAnotherHostsPageGivesItNoToken() {
        H5Fragment fragment = h5(startH5(StubServerRule.url() + "h5/page.html"));
        WebView web = (WebView) ((ViewGroup) fragment.getView()).getChildAt(0);
        // The WebView moves to another host's page before sign-in, so the sign-in must not reload
        // it with member parameters.
        web.loadUrl("http://other.example/p?a=1");
        signIn("7");
        assertEquals("http://other.example/p?a=1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void tvPagesUseTheTvHost() {
        signIn("7");
        // A URL under the tvradio path is hosted by TVH5Fragment rather than the plain H5
        // fragment.
        CommonH5Activity activity = startH5("http://localhost/application/tvradio/h5/index.html");
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(fragment instanceof TVH5Fragment);
        assertEquals("http://localhost/application/tvradio/h5/index.html", ((TVH5Fragment) fragment).getLoadUrl());
    }

    @Test
    public void p1PageNamesTheAppHost() {
        P1WebActivity activity = Robolectric.buildActivity(P1WebActivity.class).setup().get();
        idle();
        H5Fragment fragment = (H5Fragment) activity.getSupportFragmentManager().getFragments().get(0);
        String host = StubServerRule.url().replace("http://", "");
        assertEquals("https://saas.app.example/application/fcpublic/web/p1.html?host=" + host, fragment.getArguments().getString("load_url"));
    }

    /**
     * Invokes the first declared method with a matching name, whatever its parameter types, so
     * with overloads the result depends on declaration order; setAccessible lets it reach methods
     * that are not public.
     */
    private static Object call(Object target, String name, Object... args) throws Exception {
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        throw new AssertionError("no " + name);
    }
}
