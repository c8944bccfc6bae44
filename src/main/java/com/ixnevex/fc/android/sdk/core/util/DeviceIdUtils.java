package com.ixnevex.fc.android.sdk.core.util;

/** The app's one device id: the community's DeviceIdUtils keeps it (Android/data/.ixnevex/device.txt). */
public class DeviceIdUtils {

    public static String getDeviceId() {
        return com.ixnevex.community.utils.DeviceIdUtils.getDeviceId();
    }
}
