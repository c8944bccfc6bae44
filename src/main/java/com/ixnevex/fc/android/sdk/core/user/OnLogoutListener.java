package com.ixnevex.fc.android.sdk.core.user;

/** Told when the signed-in user signs out. */
public interface OnLogoutListener {
    void onLogout();
}
