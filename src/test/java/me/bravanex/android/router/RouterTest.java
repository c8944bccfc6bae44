/*
 * Tests Router.build(path).start(context) against routes from the user center and navi modules.
 * Most routes start from a WebActivity host built with Robolectric, and the started intent is read
 * through its shadow. One handler route starts from the application context. Route outcomes are
 * collected through setRouteCallback, and activity results through setActivityResultCallback fed
 * by receiveResult.
 */
package me.bravanex.android.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.navi.ChainTest;
import com.ixnevex.fc.android.sdk.navi.ui.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import me.bravanex.android.router.route.Result;

@RunWith(RobolectricTestRunner.class)
public class RouterTest extends ChainTest {

    /**
     * The host is a real activity started with a "url" extra, so routes that start activities have
     * an activity to start from.
     */
    private static WebActivity host() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "http://localhost:8731/saas/services");
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void aSignedOutUserIsSentToLoginInsteadOfAPageThatNeedsIt() {
        WebActivity host = host();
        Router.build("/user/activity/profile").start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        // With no signIn call, the login screen is started instead of the profile page.
        assertEquals("com.ixnevex.fc.usercenter.ui.LoginActivity", started.getComponent().getClassName());
    }

    @Test
    public void aSignedInUserGetsThePageWithTheQueryAndPutExtras() {
        signIn("M0001");
        WebActivity host = host();
        // The query parameter and putString both become string extras on the started intent, as
        // the two assertions check.
        Router.build("/user/activity/profile?tab=2").putString("from", "router").start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("com.ixnevex.fc.usercenter.ui.ProfileActivity", started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("tab"));
        assertEquals("router", started.getStringExtra("from"));
    }

    @Test
    public void aHandlerRouteRunsItsHandlerWithTheQuery() {
        // Set to true first, so the later false can only come from the handler reading
        // checkd=false from the query.
        Config.getInstance().setReceivePush(true);
        List<Integer> codes = new ArrayList<>();
        Router.build("/user/handler/netPush?type=push&checkd=false").setRouteCallback(r -> codes.add(r.getCode()))
                .start(RuntimeEnvironment.getApplication());
        assertFalse(Config.getInstance().getReceivePush());
        // The exact list also proves that the callback ran only once.
        assertEquals("the handler sets no result", List.of(-63), codes);
    }

    @Test
    public void anUnknownPathReportsItsFailure() {
        List<Integer> codes = new ArrayList<>();
        Router.build("/no/such/page").setRouteCallback(r -> codes.add(r.getCode())).start(host());
        // Exactly one callback with this code, and no other call.
        assertEquals(List.of(-65), codes);
    }

    @Test
    public void anActivityResultComesBackToTheCaller() {
        WebActivity host = host();
        List<ActivityResult> results = new ArrayList<>();
        Router.build("/navi/activity/main").setActivityResultCallback(results::add).start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("com.ixnevex.fc.android.sdk.navi.ui.MainActivity", started.getComponent().getClassName());
        // Simulates the started screen returning RESULT_OK with a font_size extra of 3.
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("font_size", 3));
        // Polled, because the callback may be delivered after receiveResult returns.
        waitFor(() -> !results.isEmpty());
        assertEquals(Activity.RESULT_OK, results.get(0).getResultCode());
        assertNotNull(results.get(0).getData());
        assertEquals(3, results.get(0).getData().getIntExtra("font_size", 0));
    }
}
