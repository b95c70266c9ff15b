/*
 * Holds one point as two doubles, latitude and longitude; both read 0.0 until set, which is itself
 * a valid point.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * Position of a driver near the passenger.
 */
public class DriverLatLngBean implements Serializable {
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
