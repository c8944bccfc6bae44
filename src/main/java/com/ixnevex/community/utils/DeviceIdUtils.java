/*
 * Gives the app a device id stored in device.txt on external storage: when the file is absent a
 * random 32-character hex string is generated and written, otherwise the file's text is read back.
 * The value is also cached in a static field for the rest of the process.
 */
package com.ixnevex.community.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

public class DeviceIdUtils {
    private static final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/.ixnevex/";
    private static String sDeviceCode = null;

    public static String getDeviceId(){
        // An empty cached value does not count, so an empty or unreadable file is re-read on every
        // call.
        if (!TextUtils.isEmpty(sDeviceCode)) {
            return sDeviceCode;
        }

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        String deviceCode = "";
        file = new File(path + "device.txt");
        if (file.exists()) {
            deviceCode = openText(file);
        } else {
            // UUID text without its four dashes is 32 hex characters.
            deviceCode = UUID.randomUUID().toString().replace("-", "");
            saveText(file, deviceCode);
        }
        sDeviceCode = deviceCode;
        return deviceCode;
    }

    public static void saveText(File file, String data) {

        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                byte[] bytes = data.getBytes();
                fos.write(bytes);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String openText(File file) {
        String res="";
        try {
            FileInputStream fin = new FileInputStream(file);
            try {
                // The whole file is taken in one read of available() bytes; any exception is
                // printed and yields an empty string.
                int length = fin.available();

                byte [] buffer = new byte[length];
                fin.read(buffer);
                res =  new String(buffer);
            } finally {
                fin.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return res;
    }
}
