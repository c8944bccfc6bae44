// Stand-in for AndPermission 1.x (com.yanzhenjie:permission): the served 1.1.2 needs the old Android support library,
// which Maven Central does not serve. The members the live room calls; requests go through an AndroidX fragment.
package com.yanzhenjie.permission;

import androidx.fragment.app.Fragment;

public final class AndPermission {
    private AndPermission() {
    }

    public static Request with(Fragment fragment) {
        return new Request(fragment);
    }
}
