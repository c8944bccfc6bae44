/*
 * Requests fine and coarse location in onCreate and, once the request answers, builds one
 * ResultJson in answer. It passes that result's JSON object to the LocationResultInterface held by
 * ActivityResultUtil and then finishes. The activity sets no content of its own, and its whole run
 * is this one request and reply.
 */
package com.dalvavik.ezhou.h5.jsapi.utils.map;

import android.Manifest;
import android.location.Location;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.dalvavik.ezhou.h5.jsapi.utils.ActivityResultUtil;
import com.dalvavik.ezhou.h5.jsapi.utils.ResultJson;
import com.dalvavik.ezhou.utils.LocationUtils;
import com.dalvavik.ezhou.utils.PhoneUtil;
import com.tbruyelle.rxpermissions3.RxPermissions;

/**
 * Invisible screen that asks for the location permission (as ZCPlugins.getLocation does), gets one location for
 * bangdao.map.getLocation and hands it back, then finishes: SUCCESS_CODE with {"latitude","longitude"}, FAIL_CODE
 * when refused or without known location.
 */
public class LocationTransparentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The call with the location rationale text comes before the request, and close_dialog
        // runs when the request answers, whether access was granted or not.
        PhoneUtil.is_have_permission(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, "定位权限说明：用于获取用户周围站点信息");
        // RxPermissions emits one boolean for the two permissions, which is true only when both
        // are granted.
        new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
            PhoneUtil.close_dialog();
            answer(granted);
        });
    }

    private void answer(boolean granted) {
        // A one-element array lets the anonymous listener store the location it is given.
        Location[] found = new Location[1];
        if (granted) {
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
            // Unregistered right after registering, so only what getLastKnownLocation stored
            // during register counts; a refusal or nothing stored gives FAIL_CODE.
            LocationUtils.unregister();
        }
        ResultJson result;
        if (found[0] == null) {
            result = new ResultJson(ResultJson.FAIL_CODE, "定位失败", "");
        } else {
            JSONObject data = new JSONObject();
            data.put("latitude", found[0].getLatitude());
            data.put("longitude", found[0].getLongitude());
            // data carries the coordinates as a JSON string, e.g.
            // {"latitude":30.4,"longitude":114.8}.
            result = new ResultJson(ResultJson.SUCCESS_CODE, data.toString());
        }
        LocationResultInterface callback = ActivityResultUtil.getInstance().getLocationResultInterface();
        if (callback != null) {
            callback.locationResult(result.getJsonObj());
        }
        // Finishes whether or not a callback was registered, and without one the result is
        // dropped.
        finish();
    }
}
