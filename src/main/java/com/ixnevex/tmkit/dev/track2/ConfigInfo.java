/*
 * Holds device and session details that AutoTracker copies into each action. The constructor reads
 * the device UUID, app version and a first start UUID, creates an LBS and starts location at once,
 * and builds the resolution string. Location getters read the LBS fields on each call, so their
 * values change once a fix arrives. One instance is made through init and fetched with
 * getInstance, and the start UUID is replaced whenever a new session begins.
 */
package com.ixnevex.tmkit.dev.track2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

public class ConfigInfo {

    /**
     * Returned when there is no LBS or either axis is 0.
     */
    static String DEFAULT_COORDINATE = "0.0,0.0";

    private final LBS mLBS;
    private final String mDeviceUUID;
    private final String mVersion;
    private String mDeviceResolution;
    private String mStartUUID;


    private static volatile ConfigInfo sConfigInfo;

    ConfigInfo(Context context) {
        mDeviceUUID = TrackUtils.getDeviceUUID(context);
        mStartUUID = TrackUtils.createUUID();
        mVersion = TrackUtils.getVersion(context);

        mLBS = new LBS(context.getApplicationContext());
        mLBS.startLocation();

        if (context.getResources() != null && context.getResources().getDisplayMetrics() != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // Sides are sorted so orientation does not matter: 1080 by 2400 and 2400 by 1080 both
            // give "1080*2400". If resources or metrics are missing the resolution stays null.
            int minSide = Math.min(width, height);
            int maxSide = Math.max(width, height);

            mDeviceResolution = String.format(Locale.CHINESE, "%d*%d", minSide, maxSide);
        }
    }

    /**
     * Double-checked locking on the volatile field; the lock is the AutoTracker class object, the
     * same one AutoTracker.init uses.
     */
    public static void init(Context context) {
        if (sConfigInfo == null) {
            synchronized (AutoTracker.class) {
                if (sConfigInfo == null) {
                    sConfigInfo = new ConfigInfo(context.getApplicationContext());
                }
            }
        }
    }

    public static ConfigInfo getInstance() {
        return sConfigInfo;
    }

    public LBS getLbs() {
        return mLBS;
    }

    public String getDeviceUUID() {
        return mDeviceUUID;
    }

    public String getAppVersion() {
        return mVersion;
    }

    /**
     * Keeps at most major and minor: "12.1.0" gives "12.1", "13" gives "13", and an empty release
     * gives null.
     */
    public String getSysVersion() {
        String version = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(version)) {
            return null;
        }
        String majorMinor = version;
        String[] versionArr = version.split("\\.");
        if (versionArr != null && versionArr.length >= 2) {
            majorMinor = versionArr[0] + "." + versionArr[1];
        } else if (versionArr != null && versionArr.length > 0) {
            majorMinor = versionArr[0];
        }
        return majorMinor;
    }

    public String getSystemModel() {
        String model = Build.MODEL;
        try {
            if (model != null) {
                model = model.toUpperCase();
            }
        } catch (Exception e) {

        }
        return model;
    }

    public String getDeviceBrand() {
        String brand = Build.BRAND;
        try {
            if (brand != null) {
                brand = brand.toUpperCase();
            }
        } catch (Exception e) {

        }
        return brand;
    }

    public String getAddress() {
        if (mLBS != null) {
            return mLBS.mAddress;
        }
        return null;
    }

    public String getCoordinate() {
        if (mLBS == null || mLBS.mLng == 0 || mLBS.mLat == 0) {
            return DEFAULT_COORDINATE;
        }

        // Longitude first, then latitude.
        return mLBS.mLng + "," + mLBS.mLat;
    }

    public String getAdCode() {
        if (mLBS != null) {
            return mLBS.mAdCode;
        }
        return null;
    }

    public String getStartUUID() {
        return mStartUUID;
    }

    /**
     * Called by AutoTracker when a long background stay starts a new session, so actions before
     * and after it carry different start UUIDs.
     */
    public String updateStartUUID() {
        mStartUUID = TrackUtils.createUUID();
        return mStartUUID;
    }

    public String getResolution() {
        return mDeviceResolution;
    }

    public boolean locationComplete() {
        return mLBS != null && mLBS.locationComplete();
    }
}
