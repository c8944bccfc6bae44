// Stand-in for the AMap location SDK (com.amap.api.location), not served by Maven Central. The device's position is
// a setting: com/amap/api/location/location.properties on the class path, each key overridable by a system property
// "amap.location.KEY". startLocation reports that place to the listener on the main thread (errorCode 0), once per
// start; a setting "error" other than 0 reports that error code instead.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.Properties;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }
    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    public void startLocation() {
        started = true;
        handler.post(() -> {
            if (started && listener != null) {
                AMapLocation location = current(option.isNeedAddress());
                if (option.isOnceLocation()) started = false;
                listener.onLocationChanged(location);
            }
        });
    }

    public void stopLocation() { started = false; }
    public void onDestroy() { stopLocation(); listener = null; }

    /** The place set in the settings. */
    public static AMapLocation current(boolean withAddress) {
        Properties settings = new Properties();
        try (InputStream in = AMapLocationClient.class.getResourceAsStream("location.properties")) {
            if (in != null) settings.load(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
        for (String key : settings.stringPropertyNames()) {
            settings.setProperty(key, System.getProperty("amap.location." + key, settings.getProperty(key)));
        }
        AMapLocation location = new AMapLocation("amap", Integer.parseInt(System.getProperty("amap.location.error", settings.getProperty("error", "0"))));
        location.setLatitude(Double.parseDouble(settings.getProperty("latitude", "0")));
        location.setLongitude(Double.parseDouble(settings.getProperty("longitude", "0")));
        if (withAddress) {
            location.setAddress(settings.getProperty("province"), settings.getProperty("city"), settings.getProperty("district"),
                    settings.getProperty("adcode"), settings.getProperty("citycode"), settings.getProperty("poi"));
        }
        return location;
    }
}
