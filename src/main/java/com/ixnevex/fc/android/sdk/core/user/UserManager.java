package com.ixnevex.fc.android.sdk.core.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.bravanex.android.router.Router;

/**
 * Holds the signed-in user. The user is kept as JSON in the SharedPreferences file "sp_user",
 * which the app's processes share (NavApplication puts it on the multiple-app white list).
 */
public class UserManager {
    public static final UserManager instance = new UserManager();

    private static final String SP_NAME = "sp_user";
    private static final String KEY_USER = "user";

    private final List<OnLoginListener> loginListeners = new CopyOnWriteArrayList<>();
    private final List<OnLogoutListener> logoutListeners = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();
    private Context context;
    private User user;

    public static UserManager getInstance() {
        return instance;
    }

    /** Called by FcSdk.initialize: reads the saved user. */
    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        user = readUser();
    }

    @SuppressWarnings("deprecation")
    private SharedPreferences sp() {
        // MODE_MULTI_PROCESS re-reads the file, so a sign-in from the other process is seen.
        return context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
    }

    private User readUser() {
        if (context == null) return null;
        String json = sp().getString(KEY_USER, null);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return gson.fromJson(json, User.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** The signed-in user, null when signed out. */
    public User getUser() {
        return user;
    }

    /** Signs [user] in: saves it and tells the login listeners. */
    public void saveUser(User user) {
        this.user = user;
        if (context != null) sp().edit().putString(KEY_USER, gson.toJson(user)).commit();
        for (OnLoginListener l : loginListeners) l.onLogin(user);
    }

    /** Re-reads the saved user (signed in by another process) and tells the login listeners. */
    public void notifyLogin() {
        user = readUser();
        if (user == null) return;
        for (OnLoginListener l : loginListeners) l.onLogin(user);
    }

    /** Signs out: forgets the saved user and tells the logout listeners. */
    public void logout() {
        user = null;
        if (context != null) sp().edit().remove(KEY_USER).commit();
        for (OnLogoutListener l : logoutListeners) l.onLogout();
    }

    /** Opens the login page. */
    public void toLogin() {
        Router.build("/user/activity/login").start(context);
    }

    public void addOnLoginListener(OnLoginListener listener) {
        if (listener != null && !loginListeners.contains(listener)) loginListeners.add(listener);
    }

    public void removeOnLoginListener(OnLoginListener listener) {
        loginListeners.remove(listener);
    }

    public void addOnLogoutListener(OnLogoutListener listener) {
        if (listener != null && !logoutListeners.contains(listener)) logoutListeners.add(listener);
    }

    public void removeOnLogoutListener(OnLogoutListener listener) {
        logoutListeners.remove(listener);
    }
}
