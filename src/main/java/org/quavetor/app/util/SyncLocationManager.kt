/*
 * Gets a single location fix from the AMap client and caches the latest successful one in a
 * process-wide singleton, so other code can read lastLocation later.
 */
package org.quavetor.app.util

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import org.quavetor.lib.context.BaseApplication

/**
 * One place for the disclose screens: requestOnceLocation asks the device once and keeps the answer as lastLocation.
 */
class SyncLocationManager private constructor() {
    var lastLocation: AMapLocation? = null
        private set

    interface OnceLocationListener {
        fun onSuccess(location: AMapLocation)
        fun onFail(errorCode: Int)
    }

    fun requestOnceLocation(listener: OnceLocationListener?) {
        // Each call makes a new client, and that client destroys itself in its own callback after
        // the one result that setOnceLocation(true) asks for.
        val client = AMapLocationClient(BaseApplication.instance)
        client.setLocationOption(AMapLocationClientOption().setNeedAddress(true).setOnceLocation(true))
        client.setLocationListener { location ->
            client.onDestroy()
            // errorCode 0 means success. A failure leaves lastLocation at the previous fix, and a
            // null location is reported as -1.
            if (location != null && location.errorCode == 0) {
                lastLocation = location
                listener?.onSuccess(location)
            } else {
                listener?.onFail(location?.errorCode ?: -1)
            }
        }
        client.startLocation()
    }

    companion object {
        private val instance = SyncLocationManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
