package com.ixnevex.community;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stub.StubServerRule;

import static org.robolectric.Shadows.shadowOf;

/**
 * Points the app at the server stand-in, signs a member in (or out), and runs the community's Rx
 * chains in line so that a screen has its answer when the call returns.
 */
public final class CommunityTestSupport {

    private CommunityTestSupport() {
    }

    /** memberId null: signed out. */
    public static void init(String memberId) {
        Config.getInstance().setBaseUrl(StubServerRule.url());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        if (memberId == null) {
            UserManager.getInstance().logout();
        } else {
            User user = new User();
            user.setId(memberId);
            user.setName("member" + memberId);
            UserManager.getInstance().saveUser(user);
        }
    }

    /** Signs out and gives the Rx schedulers back: both outlive a test and would reach the next. */
    public static void reset() {
        UserManager.getInstance().logout();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** An empty activity of the community theme (a screen the jumps start from). */
    public static AppCompatActivity host() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.fc_community_theme);
        return controller.setup().get();
    }

    /** The host showing the fragment. */
    public static <F extends Fragment> F show(F fragment) {
        host().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }
}
