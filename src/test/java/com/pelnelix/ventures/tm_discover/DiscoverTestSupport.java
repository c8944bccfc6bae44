/*
 * Sets up Robolectric tests of the discover screens, so each subclass test runs with the stub
 * server rule and setUpDiscover applied first. setUpDiscover points Config at the server, routes
 * Rx io work onto the calling thread, grants permissions and signs out through the UserManager
 * singleton. A test then calls signIn if needed and startCommon to build a screen. It reads what
 * is shown with texts, drives it with tap, and checks navigation with nextStarted. idle drains
 * whatever the screen posted to the main looper, and tap and startCommon both end by calling it.
 */
package com.pelnelix.ventures.tm_discover;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.pelnelix.ventures.tm_discover.ui.CommonActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;

import stub.StubServerRule;

/**
 * Discover tests: the app's base and saas URLs point at the server stand-in, Rx io work runs in place (results
 * still reach the main looper, run by idle()), the device
 * grants location and camera, nobody is signed in.
 */
public abstract class DiscoverTestSupport {
    @Rule
    public StubServerRule server = new StubServerRule();

    protected Application app;

    @Before
    public void setUpDiscover() {
        app = RuntimeEnvironment.getApplication();
        Config.getInstance().setBaseUrl(StubServerRule.url());
        Config.getInstance().setSaasUrl(StubServerRule.url());
        // With trampoline, an io subscription runs its work at once on the subscribing thread, so
        // network calls finish before control returns; results observed on the main thread stay
        // queued until idle().
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
        // The manager is given the application before logout, so the sign-out clears a member that
        // a previous test could have saved.
        UserManager.getInstance().init(app);
        UserManager.getInstance().logout();
    }

    @After
    public void tearDownDiscover() {
        // Drops the io scheduler handler so the trampoline does not carry into tests that do not
        // extend this class.
        RxJavaPlugins.reset();
    }

    /**
     * The token and name come from the id, e.g. signIn("7") saves token "token-7" and name
     * "member7"; NavigateTest expects exactly fc_token=token-7 and user_id=7.
     */
    protected static void signIn(String id) {
        User user = new User();
        user.setId(id);
        user.setToken("token-" + id);
        user.setName("member" + id);
        UserManager.getInstance().saveUser(user);
    }

    /** CommonActivity hosting the fragment class with the json_parameter, as NavigateUtils starts it. */
    protected static CommonActivity startCommon(Class<?> fragment, String json) {
        // These are the two extras CommonActivity reads: the fragment's class name under
        // android_src and its JSON under json_parameter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("android_src", fragment.getName()).putExtra("json_parameter", json);
        // setup() takes the activity through create, start and resume; the idle() after it runs
        // the loads that these steps posted.
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out so that its rows exist, then gives the texts shown in it. */
    protected static List<String> texts(View root) {
        // Exact 1080 by 6000 specs give a RecyclerView room to bind its rows; an unmeasured list
        // has no child views to read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so hidden panels add
        // nothing; texts come out depth-first and empty ones are dropped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the text shown under root: the nearest view around it that listens for clicks. */
    protected static void tap(View root, String text) {
        // Called for its layout side effect, so list rows exist before find searches them.
        texts(root);
        View view = find(root, text);
        if (view == null) throw new AssertionError("no " + text + " in " + texts(root));
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // The match is exact and whole-text, and the first visible hit in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Each call takes the next recorded start off the queue and returns null once none remain,
     * which is why tests can assertNull to prove nothing else was started.
     */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
