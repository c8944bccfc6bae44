package com.ixnevex.fc.android.sdk.navi.update.utils;

import com.ixnevex.fccomponent.BuildConfig;

public final class Constant {
    /** Authority of AppUpdateFileProvider (declared in the manifest), which hands the apk to the installer. */
    public static final String AUTHORITIES = BuildConfig.APPLICATION_ID + ".update.fileProvider";

    private Constant() {
    }
}
