package org.quavetor.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.quavetor.lib.ui.SingleFmActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.StubServerRule;

/**
 * Disclose tests: the app's base URL points at the server stand-in (with the slash, as the start gives it from
 * init.json's init_url), requests run on their own threads as in the app (idle() waits for their answers on the main
 * looper), the device grants location, camera and storage, nobody is signed in.
 */
public abstract class DiscloseTestSupport {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUpDisclose() {
        Config.getInstance().setBaseUrl(StubServerRule.url());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        UserManager.getInstance().init(RuntimeEnvironment.getApplication());
        UserManager.getInstance().logout();
    }

    protected static void signIn(String id) {
        User user = new User();
        user.setId(id);
        user.setToken("token-" + id);
        user.setName("市民" + id);
        user.setMobile("13800000000");
        UserManager.getInstance().saveUser(user);
    }

    /** SingleFmActivity showing the fragment with the arguments, as the disclose screens open each other. */
    protected static SingleFmActivity startFragment(Class<? extends Fragment> fragment, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFmActivity.class)
                .putExtra("fragment", fragment.getName()).putExtra("args", args);
        SingleFmActivity activity = Robolectric.buildActivity(SingleFmActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper, frames included, until the answers of the requests in flight have arrived and been handled. */
    protected static void idle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** Lays the view out so that list rows exist, then gives the texts shown in it. */
    protected static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The first shown view with the id inside the row that shows the text. */
    protected static View inRow(View root, String text, int id) {
        texts(root);
        View found = find(root, text);
        if (found == null) throw new AssertionError("no " + text + " in " + texts(root));
        for (View v = found; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            View target = v.findViewById(id);
            if (target != null && target.isShown()) return target;
        }
        throw new AssertionError("no view " + id + " around " + text);
    }

    protected static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static void tap(View root, String text) {
        texts(root);
        View view = find(root, text);
        if (view == null) throw new AssertionError("no " + text + " in " + texts(root));
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
