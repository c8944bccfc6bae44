package com.dalvavik.ezhou.h5.jsapi.utils.map;

import android.Manifest;
import android.app.Activity;
import android.location.Location;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.PermissionUtils;
import com.dalvavik.ezhou.h5.jsapi.utils.ActivityResultUtil;
import com.dalvavik.ezhou.h5.jsapi.utils.ResultJson;
import com.dalvavik.ezhou.utils.LocationUtils;

/**
 * Invisible screen that gets one location for bangdao.map.getLocation and hands it back, then finishes:
 * SUCCESS_CODE with {"latitude","longitude"}, FAIL_CODE without permission or known location.
 */
public class LocationTransparentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Location[] found = new Location[1];
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationUtils.register(0, 0, new LocationUtils.OnLocationChangeListener() {
                @Override
                public void getLastKnownLocation(Location location) {
                    found[0] = location;
                }

                @Override
                public void onLocationChanged(Location location) {
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }
            });
            LocationUtils.unregister();
        }
        ResultJson result;
        if (found[0] == null) {
            result = new ResultJson(ResultJson.FAIL_CODE, "定位失败", "");
        } else {
            JSONObject data = new JSONObject();
            data.put("latitude", found[0].getLatitude());
            data.put("longitude", found[0].getLongitude());
            result = new ResultJson(ResultJson.SUCCESS_CODE, data.toString());
        }
        LocationResultInterface callback = ActivityResultUtil.getInstance().getLocationResultInterface();
        if (callback != null) {
            callback.locationResult(result.getJsonObj());
        }
        finish();
    }
}
