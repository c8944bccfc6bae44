// Stand-in for the AMap location SDK (com.amap.api.location), not served by Maven Central: a located place.
package com.amap.api.location;

import android.location.Location;

/** A location with its address parts, as the AMap SDK reports it. */
public class AMapLocation extends Location {
    private final int errorCode;
    private String province;
    private String city;
    private String district;
    private String adCode;
    private String cityCode;
    private String poiName;

    public AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getAdCode() { return adCode; }
    public String getCityCode() { return cityCode; }
    public String getPoiName() { return poiName; }

    void setAddress(String province, String city, String district, String adCode, String cityCode, String poiName) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.adCode = adCode;
        this.cityCode = cityCode;
        this.poiName = poiName;
    }
}
