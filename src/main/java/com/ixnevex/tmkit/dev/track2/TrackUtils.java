/*
 * Static helpers that gather device and app details for tracked actions: a cached device id, the
 * app version name, a SIM operator name, the network type and a numeric code for an item type. The
 * lookups that touch system services catch exceptions and return an empty, false or null result
 * instead.
 */
package com.ixnevex.tmkit.dev.track2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class TrackUtils {

  private static String deviceUUID;
  private static final String UUID_SP_NAME = "sp_id";
  private static final String DEVICE_UUID = "device_uuid";

  /**
   * Returns a random UUID in upper case without hyphens, 32 hex characters.
   */
  public static String createUUID() {
    String uuid = UUID.randomUUID().toString();
    return uuid == null ? null : uuid.toUpperCase().replace("-", "");
  }

  /**
   * Checks the static cache first, then the SharedPreferences file sp_id, and only then creates
   * and stores a new id. The id therefore survives restarts until app data is cleared, and apply
   * writes it asynchronously.
   */
  static String getDeviceUUID(Context context) {
    if (deviceUUID != null) {
      return deviceUUID;
    }
    SharedPreferences sp = context.getSharedPreferences(UUID_SP_NAME,
        Context.MODE_PRIVATE);
    String deviceUUID = sp.getString(DEVICE_UUID, null);
    if (TextUtils.isEmpty(deviceUUID)) {
      deviceUUID = createUUID();
      SharedPreferences.Editor editor = sp.edit();
      editor.putString(DEVICE_UUID, deviceUUID);
      editor.apply();
    }
    TrackUtils.deviceUUID = deviceUUID;
    return deviceUUID;
  }

  /**
   * Returns the version name from the package manager, or null if the package lookup fails.
   */
  static String getVersion(Context context) {
    PackageManager packageManager = context.getPackageManager();
    try {
      PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      return packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Maps a fixed set of operator codes to an operator name. A null context, an unknown code or any
   * exception gives an empty string.
   */
  static String getSimOperator(Context context) {
    if (context == null) {
      return "";
    }
    String operator = "";
    try {
      TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      if (telephonyManager != null) {
        String operatorCode = telephonyManager.getSimOperator();
        switch (operatorCode) {
          case "46001":
          case "46006":
          case "46009":
            operator = "中国联通";
            break;
          case "46000":
          case "46002":
          case "46004":
          case "46007":
            operator = "中国移动";
            break;
          case "46003":
          case "46005":
          case "46011":
            operator = "中国电信";
            break;
          default:
            break;
        }
      }
    } catch (Exception ignore) {
    }
    return operator;
  }

  /**
   * Anything that is not a connected WiFi network, including no network at all, is reported as
   * mobile data.
   */
  static String getNetType(Context context) {
    if (isWifiConnected(context)) {
      return "WiFi";
    } else {
      return "数据流量";
    }
  }

  private static boolean isWifiConnected(Context context) {
    if (context == null) {
      return false;
    }
    boolean isWifi = false;
    try {
      ConnectivityManager connectivityManager = (ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      if (connectivityManager != null) {
        NetworkInfo wiFiNetworkInfo = connectivityManager
            .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo may return null; the resulting exception is caught and the answer is
        // false.
        isWifi = wiFiNetworkInfo.isConnected();
      }
    } catch (Exception ignore) {
    }
    return isWifi;
  }

  /**
   * Translates an item-type label to the numeric string stored in Action.itemType; for example
   * "banner" gives "3". Empty or unknown labels give null.
   */
  static String getItemType(String itemType) {
    if (TextUtils.isEmpty(itemType)) {
      return null;
    }
    switch (itemType) {
      case "banner":
        return "3";
      case "资讯":
        return "1";
      case "图集":
        return "2";
      case "视频":
        return "4";
      case "服务":
        return "5";
      case "直播":
        return "6";
      case "电视":
        return "7";
      case "广播":
        return "8";
      case "广告":
        return "9";
      case "音频":
        return "10";
      default:
        return null;
    }
  }
}
