// Stand-in for AndPermission 1.x (com.yanzhenjie:permission): the served 1.1.2 needs the old Android support library,
// which Maven Central does not serve. The members the live room calls; requests go through an AndroidX fragment.
package com.yanzhenjie.permission;

import android.Manifest;

public final class Permission {
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};

    private Permission() {
    }
}
