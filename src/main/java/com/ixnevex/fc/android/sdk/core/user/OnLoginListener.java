package com.ixnevex.fc.android.sdk.core.user;

/** Told when a user signs in (also when another process of the app signed in). */
public interface OnLoginListener {
    void onLogin(User user);
}
