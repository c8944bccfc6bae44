/*
 * Gathers app-wide settings as static fields, plus helpers built on the SDK's Config and
 * UserManager singletons. getBottomConfig reads plate ids and text styling from Config into a
 * BottomConfig. It also copies spacing and title color into the static fields, so those fields
 * keep their defaults until it has run once. getHeader builds request headers from an MD5 digest,
 * made by parseStrToMd5L32, of the authorization key joined with the current time. VERSION_URL is
 * computed when the class initializes, so Config must be usable before anything first touches this
 * class.
 */
package com.pelnelix.ventures.tm_qing_news.config;

import android.content.Context;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.pelnelix.ventures.devkit.utils.UUIDUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.BottomConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class ServerConfig {
    public static final String AES_PASSWORD = "YOUR_AES_PASSWORD";
    /**
     * Read once at class load, so later base-URL changes in Config never reach this field.
     */
    public static final String VERSION_URL = Config.getInstance().getBaseUrl();
    public static final String AUTHORIZATION_KEY = "YOUR_AUTHORIZATION_KEY";

    public static String areaCode = "0";
    public static int showScanNum = 1;
    public static boolean slowPlayerVoice = false;
    public static boolean itemPlayerPlaying = false;
    /**
     * Defaults of 1f line spacing and 0f letter spacing stay in place until getBottomConfig finds
     * a line spacing of at least 1.
     */
    public static float textViewLineSpance = 1f; //行间距
    public static float textViewLetterSpace = 0f; //字间距
    public static String itemTitleTextColor = "#424242";
    public static String topAlias="";
    public static String themeAlias="";

    /**
     * 判断用户是否登录，返回userId
     */
    public static String getUserId(Context activity) {
        User userInfo = UserManager.getInstance().getUser();
        // With no user held by UserManager this returns null, while getUserMobile returns an empty
        // string in the same case, so callers must test each one differently.
        if (userInfo!=null) {
            return userInfo.getId();
        }
        else{
            return null;
        }
    }

    public static String getUserMobile(){
        User userInfo = UserManager.getInstance().getUser();
        if (userInfo!=null) {
            return userInfo.getMobile();
        }
        else{
            return "";
        }

    }

    /**
     * Zero doubles as the not-yet-loaded marker: if Config yields 0 or throws, getThemeColor asks
     * Config again on the next call.
     */
    private static int themeColor;

    public static int getThemeColor(Context context) {

        if (themeColor == 0) {
            try {
                themeColor = Config.getInstance().getThemeColor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return themeColor;

    }

    public static BottomConfig getBottomConfig(Context context) {

        try {

            BottomConfig bottomConfig = new BottomConfig();
            String fcNewsPlateID = Config.getInstance().getString("fcNewsPlateID");
            String isQingHai = Config.getInstance().getString("qinghai_state");
            String fcNewsPlateID2 = Config.getInstance().getString("fcNewsPlateID2");
            String fcNewsPlateID3 = Config.getInstance().getString("fcNewsPlateID3");
            String fcNewsPlateID4 = Config.getInstance().getString("fcNewsPlateID4");
            String fcNewsPlateAddress = Config.getInstance().getString("fcNewsPlateAddress");
            String itemTitleTextColor = Config.getInstance().getString("itemTitleTextColor");
            float textLineSpace=Config.getInstance().getFloat("textview_space");
            float textLetterSpace=Config.getInstance().getFloat("textview_letter_space");
            bottomConfig.textLineSpace=textLineSpace;
            bottomConfig.textViewLetterSpace=textLetterSpace;
            bottomConfig.plateId = fcNewsPlateID;
            bottomConfig.isQingHai = isQingHai;
            bottomConfig.plateId2 = fcNewsPlateID2;
            bottomConfig.plateId3 = fcNewsPlateID3;
            bottomConfig.plateId4 = fcNewsPlateID4;
            bottomConfig.fcNewsPlateAddress = fcNewsPlateAddress;
            bottomConfig.itemTitleTextColor = itemTitleTextColor;

            // Both spacings reach the statics only when line spacing is at least 1. A value of 1.5
            // replaces the 1f default, while 0.8 leaves both statics unchanged, even if a letter
            // spacing was set.
            if(bottomConfig.textLineSpace>=1){
                ServerConfig.textViewLineSpance=bottomConfig.textLineSpace;
                ServerConfig.textViewLetterSpace=bottomConfig.textViewLetterSpace;
            }

            // Every static write comes after all Config reads, so an exception from any read
            // returns null and leaves the static fields untouched.
            ServerConfig.itemTitleTextColor = bottomConfig.itemTitleTextColor;
            return bottomConfig;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static HashMap<String, String> getHeader(Context context) {
        long time = System.currentTimeMillis();
        // For time 1700000000000 the digest covers AUTHORIZATION_KEY followed by those 13 digits.
        // Authorization is then the 32 hex characters, the same digits and the device UUID, joined
        // without separators; time and guid are also sent as separate headers.
        String md5Key = parseStrToMd5L32(AUTHORIZATION_KEY + "" + time);
        String deviceUUID = UUIDUtils.getDeviceUUID(context);
        String authorization = md5Key + time + deviceUUID;
        HashMap<String, String> headerAuthority = new HashMap<>();
        headerAuthority.put("authorization", authorization);
        headerAuthority.put("time", String.valueOf(time));
        headerAuthority.put("guid", deviceUUID);
        return headerAuthority;
    }

    public static String parseStrToMd5L32(String str) {
        String reStr = null;
        try {
            // Yields the 32-character lowercase hex MD5 of str, encoded with the platform default
            // charset, or null if MD5 is unavailable.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(str.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : bytes) {
                // Masking turns a negative byte such as -1 into 255 ("ff"). Values below 16 get a
                // leading 0, so 10 becomes "0a" and every byte gives two characters.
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

}
