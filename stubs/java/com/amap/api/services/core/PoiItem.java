// Stand-in for the AMap search SDK (com.amap.api.services), not served by Maven Central: a place found by a search.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final String snippet;
    private final String provinceName;
    private final String cityName;
    private final String adName;
    private final String cityCode;
    private final LatLonPoint latLonPoint;

    /**
     * Unlike AMap's PoiItem(id, point, title, snippet), this stub's constructor takes the address
     * parts and the point, and no id.
     */
    public PoiItem(String title, String snippet, String provinceName, String cityName, String adName, String cityCode, LatLonPoint latLonPoint) {
        this.title = title;
        this.snippet = snippet;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.cityCode = cityCode;
        this.latLonPoint = latLonPoint;
    }

    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public String getProvinceName() { return provinceName; }
    public String getCityName() { return cityName; }
    public String getAdName() { return adName; }
    public String getCityCode() { return cityCode; }
    public LatLonPoint getLatLonPoint() { return latLonPoint; }
}
