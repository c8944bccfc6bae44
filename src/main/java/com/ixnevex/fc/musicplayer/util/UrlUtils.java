/*
 * Adds an access key to request URLs as an Authorization query parameter. The key joins three
 * parts with underscores: a lowercase hex MD5 of the shared constant plus the current millisecond
 * timestamp, that same timestamp, and a per-install identifier. The identifier is created once and
 * then kept in private SharedPreferences. getAddAccessKeyUrl is the only public entry point; it
 * calls getAccessKey, which in turn calls the digest and identifier helpers.
 */
package com.ixnevex.fc.musicplayer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class UrlUtils {

    /**
     * 接口访问授权码
     */
    public static final String AUTHORIZATION_KEY = "YOUR_AUTHORIZATION_KEY";
    private static final String UUID_SP_NAME = "music_sp_uuid";
    private static final String DEVICE_UUID = "music_device_uuid";

    /**
     * A URL that already contains the text "Authorization" anywhere is returned unchanged, so
     * calling this twice does not add a second key. Otherwise the separator depends on whether a
     * query string exists: "a/b?x=1" becomes "a/b?x=1&Authorization=<key>", and "a/b" becomes
     * "a/b?Authorization=<key>".
     */
    public static String getAddAccessKeyUrl(String url, Context context) {
        if(!url.contains("Authorization")) {
            if (url.contains("?")) {
                url = url + "&" + "Authorization=" + getAccessKey(context);
            } else {
                url = url + "?" + "Authorization=" + getAccessKey(context);
            }
        }
        return url;
    }

    /**
     * 获取授权码
     * md5（授权码+时间戳） + _ + 时间戳 + _ + uuid
     * @return
     */
    private static String getAccessKey(Context context) {
        StringBuffer accessKey = new StringBuffer();
        // The clock is read once, so the hashed timestamp and the plain timestamp in the key are
        // the same value.
        long timestamp = System.currentTimeMillis();
        accessKey.append(parseStrToMd5L32(AUTHORIZATION_KEY + timestamp)+"_"+timestamp+"_"+getDeviceUUID(context));
        return accessKey.toString();
    }

    private static String parseStrToMd5L32(String str) {
        String reStr = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(str.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : bytes) {
                // Masking turns the signed byte into 0 to 255. Values below 16 get a leading zero
                // so each byte gives two hex digits; for example 0x0A gives "0a", and the full
                // digest gives 32 characters.
                int bt = b & 0xff;
                if (bt < 16) {
                    stringBuffer.append(0);
                }
                stringBuffer.append(Integer.toHexString(bt));
            }
            reStr = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return reStr;
    }

    private static String createUUID(){
        String uid= UUID.randomUUID().toString();
        if(uid!=null){
            // Turns the 36-character dashed form into 32 uppercase hex characters.
            uid=uid.toUpperCase().replace("-","");
        }
        return uid;
    }

    private static String getDeviceUUID(Context context){
        SharedPreferences sp=context.getSharedPreferences(UUID_SP_NAME, Context.MODE_PRIVATE);
        String uuid=sp.getString(DEVICE_UUID,null);
        // A new identifier is made only when none is stored or the stored one is empty. apply()
        // saves it asynchronously, and later calls read that saved value back.
        if (TextUtils.isEmpty(uuid)){
            uuid=createUUID();
            SharedPreferences.Editor editor=sp.edit();
            editor.putString(DEVICE_UUID,uuid);
            editor.apply();
        }
        return uuid;
    }


}
