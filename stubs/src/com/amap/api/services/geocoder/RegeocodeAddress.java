// Stand-in for AMap's search services (not served here): the address found for a point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {
    private final String formatAddress;
    private final String city;
    private final String cityCode;
    private final String streetNumber;
    private final List<PoiItem> pois;

    RegeocodeAddress(String formatAddress, String city, String cityCode, String streetNumber, List<PoiItem> pois) {
        this.formatAddress = formatAddress;
        this.city = city;
        this.cityCode = cityCode;
        this.streetNumber = streetNumber;
        this.pois = pois;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    /** Street and number of the nearest place (AMap returns an object; callers only print it). */
    public String getStreetNumber() {
        return streetNumber;
    }

    /** Places near the point, nearest first (never empty while the data has a place). */
    public List<PoiItem> getPois() {
        return pois;
    }
}
