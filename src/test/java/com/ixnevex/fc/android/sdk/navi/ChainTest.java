package com.ixnevex.fc.android.sdk.navi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixnevex.fc.android.sdk.navi.ui.MainActivity;
import com.ixnevex.fc.android.sdk.navi.ui.SplashActivity;
import com.ixnevex.fc.android.sdk.navi.update.utils.ApkUtil;
import me.bravanex.android.devkit.utils.SPEditor;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.fc.android.sdk.navi.usecase.SplashUseCaseImpl;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.StubServerRule;

/** Base of the start chain's tests: the server stand-in runs and each test starts from an empty app cache. */
@Config(sdk = 35)
public abstract class ChainTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void forgetCachedAppConfig() {
        // The loaded app config is kept for the process; each test starts a new "process".
        SplashUseCaseImpl.Companion.setCacheAppConfigPojo(null);
    }

    /** Runs the main looper (and lets the app's background requests finish) until [done] holds. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The launch of a user who agreed to the privacy terms before: splash, config, ad, then main. */
    protected static MainActivity launchToMain() {
        Application app = RuntimeEnvironment.getApplication();
        new SPEditor(app).beginTransaction().put("is_agree_privacy", true).put("sql_app_version", ApkUtil.getVersionCode(app)).apply();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent main = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** Lets [seconds] pass on the main looper's clock. */
    protected static void pass(int seconds) {
        for (int i = 0; i < seconds * 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Signs a member in through the app's own UserManager. */
    protected static User signIn(String memberCode) {
        User user = new User();
        user.setId("7");
        user.setName("测试用户");
        user.setCode(memberCode);
        user.setToken("token-" + memberCode);
        user.setMobile("13800000001");
        UserManager.getInstance().saveUser(user);
        return user;
    }

    /** POSTs a JSON body to the server stand-in. */
    protected static void post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(StubServerRule.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) throw new AssertionError(path + ": " + c.getResponseCode());
            c.disconnect();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
