/*
 * Follows two ways into the app's web pages for the signed-in member M0001. A tapped splash ad
 * makes SplashActivity start MainActivity with the ad's URL as jump_url, and MainActivity passes
 * it on to WebActivity. WebActivity loads the page, gives the member as JSON through getTMUser,
 * and sends goToLogin to the user centre's login action. WrapActivity.start hosts a named fragment
 * class with a bundle of arguments. WebFragment loads the url argument and registers a
 * WebJavascriptInterface as tmObj, whose share call opens the share dialog. A fragment class that
 * cannot be found makes WrapActivity close.
 */
package com.ixnevex.fc.android.sdk.navi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnevex.fc.android.sdk.navi.ChainTest;
import com.ixnevex.fc.android.sdk.navi.R;
import com.ixnevex.fc.android.sdk.navi.update.utils.ApkUtil;
import com.ixnevex.fc.android.sdk.navi.utils.WebJavascriptInterface;
import com.ixnevex.fc.android.sdk.navi.view.AdImageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import me.bravanex.android.devkit.utils.SPEditor;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends ChainTest {
    /**
     * Both pages live on the local stub server at port 8731. AD_PAGE is where the tapped ad in the
     * first test must lead.
     */
    private static final String PAGE = "http://localhost:8731/saas/services";
    private static final String AD_PAGE = "http://localhost:8731/saas/ad/1";

    @Test
    public void aTappedAdOpensItsPageInWebActivityWhichHandsTheUserToThePage() {
        signIn("M0001");
        Application app = RuntimeEnvironment.getApplication();
        // With privacy agreed for the current version code, the splash skips the guide and the
        // dialog and goes straight to its ads.
        new SPEditor(app).beginTransaction().put("is_agree_privacy", true).put("sql_app_version", ApkUtil.getVersionCode(app)).apply();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.view_pager);
        // The ad pages are ready once the pager holds an AdImageAdapter and has at least one child
        // to tap.
        waitFor(() -> pager.getAdapter() instanceof AdImageAdapter && pager.getChildCount() > 0);
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(AD_PAGE, main.getStringExtra("jump_url"));
        // MainActivity is built from the splash's intent, so jump_url reaches it, and setup alone
        // makes it start WebActivity.
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent started = shadowOf(mainActivity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        // The shadow web view records the last URL loaded, which must be the ad's URL itself.
        assertEquals(AD_PAGE, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        // getTMUser returns the signed-in member as JSON. This includes the member code and the
        // token the stub issued at sign-in.
        JsonObject user = JsonParser.parseString(web.getTMUser()).getAsJsonObject();
        assertEquals("M0001", user.get("member_code").getAsString());
        assertEquals("token-M0001", user.get("token").getAsString());

        web.goToLogin();
        // goToLogin starts an intent identified only by its action: the package name followed by
        // .usercenter.login.
        assertEquals(app.getPackageName() + ".usercenter.login", shadowOf(web).getNextStartedActivity().getAction());
    }

    @Test
    public void wrapActivityHostsAWebFragmentWhoseTmObjSharesAndGivesTheUser() {
        signIn("M0001");
        Application app = RuntimeEnvironment.getApplication();
        Bundle args = new Bundle();
        args.putString("url", PAGE);
        WrapActivity.start(app, "服务", WebFragment.class.getName(), args, true);
        // WrapActivity.start only sends an intent from the application. The activity under test is
        // built from that next started intent.
        WrapActivity wrap = Robolectric.buildActivity(WrapActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Fragment fragment = wrap.getSupportFragmentManager().findFragmentById(R.id.fg_container);
        assertTrue(fragment instanceof WebFragment);
        WebView webView = fragment.requireView().findViewById(R.id.web_view);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        // The interface is looked up under the name that page scripts use, tmObj.
        WebJavascriptInterface tmObj = (WebJavascriptInterface) shadowOf(webView).getJavascriptInterface("tmObj");
        assertNotNull(tmObj);
        assertEquals("M0001", JsonParser.parseString(tmObj.getTMUser()).getAsJsonObject().get("member_code").getAsString());
        // fcJsOpenShare takes one JSON string with url, title, content and icon, the same way a
        // page script would pass it.
        tmObj.fcJsOpenShare("{\"url\":\"" + PAGE + "\",\"title\":\"便民服务\",\"content\":\"办事指南\",\"icon\":\"http://localhost:8731/files/ad1.png\"}");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The share dialog is matched by its simple class name only.
        assertEquals("ShareDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());
    }

    @Test
    public void wrapActivityClosesWhenTheFragmentClassFails() {
        Application app = RuntimeEnvironment.getApplication();
        // No class by this name exists, so loading the fragment fails and WrapActivity finishes
        // during setup.
        WrapActivity.start(app, "坏的", "com.example.NoSuchFragment", new Bundle(), false);
        WrapActivity wrap = Robolectric.buildActivity(WrapActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(wrap.isFinishing());
    }
}
