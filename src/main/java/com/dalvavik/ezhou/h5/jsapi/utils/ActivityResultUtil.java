/*
 * Lazily created, process-wide holder for the listeners that carry scan and location results back
 * to a waiting page. Each slot keeps only the latest listener, so a new request replaces the
 * previous one. Both getters return null until something has been set.
 */
package com.dalvavik.ezhou.h5.jsapi.utils;

import com.dalvavik.ezhou.h5.jsapi.utils.map.LocationResultInterface;
import com.dalvavik.ezhou.h5.jsapi.utils.qroce.ScanResultInterface;

public class ActivityResultUtil {
    private static ActivityResultUtil instance;
    /**
     * Set by H5ActivityUtil each time the scan screen is started.
     */
    private ScanResultInterface scanResultInterface;
    /**
     * Set by H5ActivityUtil each time the transparent location screen is started.
     */
    private LocationResultInterface locationResultInterface;


    public static ActivityResultUtil getInstance() {
        if (instance == null) {
            synchronized (ActivityResultUtil.class) {
                // Checked again inside the lock so that a thread which waited for the lock does
                // not build a second instance.
                if (instance == null) {
                    instance = new ActivityResultUtil();
                }
            }
        }
        return instance;
    }


    public void setScanResultInterface(ScanResultInterface scanResultInterface) {
        this.scanResultInterface = scanResultInterface;
    }


    public ScanResultInterface getScanResultInterface() {
        return this.scanResultInterface;
    }


    public void setLocationResultInterface(LocationResultInterface locationResultInterface) {
        this.locationResultInterface = locationResultInterface;
    }


    public LocationResultInterface getLocationResultInterface() {
        return this.locationResultInterface;
    }


}
