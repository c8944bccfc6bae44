/*
 * Opens an H5 page through JumpUtils.navigateH5, builds the started MatrixH5Activity from the
 * captured intent, and inspects its WebView through Robolectric's shadow. The test checks that the
 * loaded URL carries the member id. It then calls the page's tmObj JavaScript interface by
 * reflection, as page script would, to read the user JSON and to open a profile page.
 */
package com.ixnevex.community;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixnevex.community.ui.activity.PersonalActivity;
import com.ixnevex.community.ui.web.MatrixH5Activity;
import com.ixnevex.community.utils.JumpUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import stub.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5PageTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void resetSchedulers() {
        CommunityTestSupport.reset();
    }

    /**
     * Depth-first search that returns the first WebView under the given view, or null when there
     * is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void pageLoadsTheUrlAndItsScriptReachesUserAndProfile() throws Exception {
        CommunityTestSupport.init("1");
        String url = StubServerRule.url() + "files/community-h5-4.html";
        android.app.Activity host = CommunityTestSupport.host();
        JumpUtils.navigateH5(host, "周末去哪儿", url, "", 4, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        MatrixH5Activity page = Robolectric.buildActivity(MatrixH5Activity.class, intent).setup().get();

        WebView web = webView(page.findViewById(R.id.common_content_ll));
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The loaded URL must start with the given one and carry user_id=1 for the signed-in
        // member.
        assertTrue(loaded, loaded.startsWith(url) && loaded.contains("user_id=1"));
        Object tmObj = shadowOf(web).getJavascriptInterface("tmObj");
        Method getUser = tmObj.getClass().getMethod("getTMUser");
        // setAccessible lets the reflective call succeed even when the interface's class itself is
        // not public.
        getUser.setAccessible(true);
        assertTrue((String) getUser.invoke(tmObj), ((String) getUser.invoke(tmObj)).contains("\"member_id\":\"1\""));

        Method togo = tmObj.getClass().getMethod("togoMatrix", int.class);
        togo.setAccessible(true);
        // togoMatrix(2) must start PersonalActivity with matrix_id 2; the default of 0 in
        // getIntExtra makes a missing extra fail the assertion.
        togo.invoke(tmObj, 2);
        Intent profile = shadowOf(page).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(2, profile.getIntExtra("matrix_id", 0));
    }
}
