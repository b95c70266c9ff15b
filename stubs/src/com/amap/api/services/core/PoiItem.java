// Stand-in for AMap's search services (not served here): one place from the stand-in POI file.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final String adName;
    private final String cityName;
    private final String provinceName;
    private final LatLonPoint latLonPoint;
    private final String direction;

    PoiItem(StandInPoiData.Row row, String direction) {
        this.title = row.name;
        this.adName = row.district;
        this.cityName = row.city;
        this.provinceName = row.province;
        this.latLonPoint = new LatLonPoint(row.lat, row.lng);
        this.direction = direction;
    }

    public String getTitle() {
        return title;
    }

    public String getAdName() {
        return adName;
    }

    /** The data file has no business areas: always "". */
    public String getBusinessArea() {
        return "";
    }

    public String getCityName() {
        return cityName;
    }

    /** Compass direction from the asked point (regeocode results); "" for searches. */
    public String getDirection() {
        return direction;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    @Override
    public String toString() {
        return title;
    }
}
