/*
 * Reads the device location through the system LocationManager, taken from the app context of
 * utilcode's Utils. register picks a provider, hands the cached fix to the caller, then wraps the
 * caller's listener in a platform LocationListener kept in the static fields. unregister removes
 * that listener again. Since register calls unregister first, this class holds at most one
 * registration at a time.
 */
package com.dalvavik.ezhou.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;

/**
 * Location of the device from the system LocationManager (GPS, else network).
 */
public class LocationUtils {
    /**
     * Set by register and kept after unregister, which clears only mListener, so a later
     * unregister finds no listener and does nothing.
     */
    private static LocationManager mLocationManager;
    private static LocationListener mListener;

    public interface OnLocationChangeListener {
        void getLastKnownLocation(Location location);

        void onLocationChanged(Location location);

        void onStatusChanged(String provider, int status, Bundle extras);
    }

    private static LocationManager manager() {
        return (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
    }

    public static boolean isLocationEnabled() {
        LocationManager lm = manager();
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static void openGpsSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    /**
     * Reports the last known location at once (when there is one), then each change.
     *
     * @return false without an enabled provider or without the location permission
     */
    @SuppressLint("MissingPermission")
    public static boolean register(long minTime, long minDistance, OnLocationChangeListener listener) {
        // Drops any earlier listener first, so two register calls do not leave two update streams
        // running.
        unregister();
        mLocationManager = manager();
        // GPS wins when both providers are on. For example, GPS off and network on gives
        // NETWORK_PROVIDER, and both off gives null.
        String provider = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        // A null listener also returns false, but only after the previous registration was already
        // removed above.
        if (provider == null || listener == null) {
            return false;
        }
        try {
            // With no cached fix this returns null and the immediate callback is skipped. Without
            // the permission it throws SecurityException, caught below.
            Location location = mLocationManager.getLastKnownLocation(provider);
            if (location != null) {
                listener.getLastKnownLocation(location);
            }
            mListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    listener.onStatusChanged(provider, status, extras);
                }
            };
            // minTime is in milliseconds; minDistance widens from long to the float metres the API
            // takes.
            mLocationManager.requestLocationUpdates(provider, minTime, minDistance, mListener);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Can be called with nothing registered; it then only clears mListener.
     */
    public static void unregister() {
        if (mLocationManager != null && mListener != null) {
            mLocationManager.removeUpdates(mListener);
        }
        mListener = null;
    }
}
