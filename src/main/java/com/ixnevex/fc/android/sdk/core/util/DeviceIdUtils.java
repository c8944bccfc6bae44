package com.ixnevex.fc.android.sdk.core.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

public class DeviceIdUtils {

    private static final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/.ixnevex/";
    private static String sDeviceCode = null;

    /**
     * Returns the cached id, else reads device.txt, else creates and saves a new one. An empty
     * cached value counts as missing, so a read that gave "" is retried on the next call.
     */
    public static String getDeviceId() {
        if (!TextUtils.isEmpty(sDeviceCode))
            return sDeviceCode;

        File dir = new File(path);
        if (!dir.exists())
            dir.mkdirs();

        String deviceCode = "";
        File file = new File(path + "device.txt");
        if (file.exists()) {
            deviceCode = openText(file);
        } else {
            // A random UUID without its four dashes, so 36 characters become 32 hex characters.
            deviceCode = UUID.randomUUID().toString().replace("-", "");
            saveText(file, deviceCode);
        }
        sDeviceCode = deviceCode;
        return deviceCode;
    }

    /**
     * Failures are only printed, so the caller still caches and returns an id that may not be on
     * disk.
     */
    public static void saveText(File file, String text) {
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(text.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns "" when the file cannot be read; bytes are decoded with the platform default
     * charset.
     */
    public static String openText(File file) {
        String readStr = "";
        try {
            FileInputStream fis = new FileInputStream(file);
            int length = fis.available();
            byte[] buffer = new byte[length];
            fis.read(buffer);
            readStr = new String(buffer);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return readStr;
    }
}
