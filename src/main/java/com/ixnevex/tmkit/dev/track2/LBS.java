package com.ixnevex.tmkit.dev.track2;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The tracker's location: the device's last known fix, taken once. Location counts as complete
 * once the attempt is over, with or without a fix, so uploads are not held back for it.
 */
class LBS {

    interface OnLocationListener {
        void onLocation();
    }

    private final Context mContext;
    private volatile boolean mComplete;
    String mAddress;
    String mAdCode;
    double mLng;
    double mLat;

    LBS(Context context) {
        mContext = context;
    }

    void startLocation() {
        try {
            LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    mLng = location.getLongitude();
                    mLat = location.getLatitude();
                    break;
                }
            }
        } catch (Exception ignore) {
            // no permission or no location service: the actions go out without a coordinate
        }
        mComplete = true;
    }

    /**
     * ConfigInfo takes the location before it hands this out, so a listener hears at once.
     */
    void addOnLocationListener(OnLocationListener listener) {
        listener.onLocation();
    }

    boolean locationComplete() {
        return mComplete;
    }
}
