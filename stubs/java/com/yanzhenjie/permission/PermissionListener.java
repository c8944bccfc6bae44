// Stand-in for AndPermission 1.x (com.yanzhenjie:permission): the served 1.1.2 needs the old Android support library,
// which Maven Central does not serve. The members the live room calls; requests go through an AndroidX fragment.
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionListener {
    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
