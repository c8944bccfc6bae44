/*
 * Shared setup for the matrixnum Robolectric tests. init points Config's base URL at
 * StubServerRule.url(), makes the Rx io and main-thread schedulers run synchronously on the
 * calling thread, and then saves or clears the signed-in user. host builds a themed
 * AppCompatActivity, and show adds a fragment to it and drains the main looper so the fragment's
 * posted work is done before any assertion. post sends url-encoded form fields to the stub server
 * to change what it serves. Tests call init before host, show or post.
 */
package com.ixnevex.matrixnum;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stub.StubServerRule;

import static org.robolectric.Shadows.shadowOf;

/**
 * Points the media module at the server stand-in, signs a user in (or out), runs Rx chains in line,
 * and shows a fragment in an activity of the app's theme.
 */
public final class MatrixTestSupport {

    /**
     * Only static helpers are offered, so no instance is ever made.
     */
    private MatrixTestSupport() {
    }

    /** userId null: signed out. */
    public static void init(String userId) {
        Config.getInstance().setBaseUrl(StubServerRule.url());
        // Trampoline runs each action at once on the current thread, so a chain subscribed on the
        // main thread has finished when the call that started it returns. These handlers stay
        // installed until something resets RxJavaPlugins, as MediaTabTest does.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Only null signs out; any other id, even an empty one, is saved as a user with just that
        // id set.
        if (userId == null) {
            UserManager.getInstance().logout();
        } else {
            User user = new User();
            user.setId(userId);
            UserManager.getInstance().saveUser(user);
        }
    }

    /** An empty activity of the app's theme (a screen the jumps start from). */
    public static AppCompatActivity host() {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller =
                org.robolectric.Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the activity before it is created, so it is already in place when
        // setup runs onCreate and the views are inflated.
        controller.get().setTheme(com.ixnevex.community.R.style.fc_community_theme);
        // setup drives create, start and resume in one call and returns the live activity.
        return controller.setup().get();
    }

    public static <F extends Fragment> F show(F fragment) {
        AppCompatActivity activity = host();
        // commitNow adds the fragment to the content root synchronously, so getView is non-null
        // when show returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs everything queued on the main looper, such as results the fragment posts back to
        // the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** POSTs the form fields (name, value, name, value ...) to the stand-in's path. */
    public static void post(String path, String... fields) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(StubServerRule.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            StringBuilder body = new StringBuilder();
            // Fields are read in pairs, so an odd count makes fields[i + 1] throw
            // ArrayIndexOutOfBoundsException; for example post(p, "key", "qa", "value", "yes")
            // sends key=qa&value=yes.
            for (int i = 0; i < fields.length; i += 2) {
                if (body.length() > 0) body.append('&');
                body.append(java.net.URLEncoder.encode(fields[i], "UTF-8")).append('=').append(java.net.URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 fails with the path and code, so a rejected fixture change
            // cannot go unnoticed.
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException(path + ": " + c.getResponseCode());
            c.disconnect();
        } catch (IOException e) {
            // Wrapped unchecked so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
    }
}
