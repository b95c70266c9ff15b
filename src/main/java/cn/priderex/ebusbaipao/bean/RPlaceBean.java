/*
 * Describes one return place by id, name, address and coordinates, each stored as set with no
 * conversion.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * A place where a rented car may be returned (the list beside the current order); status 1 =
 * open for returns.
 */
public class RPlaceBean implements Serializable {
    private String t_rent_place_id;
    private String name;
    private String address;
    /**
     * lat and lng are plain doubles. An unset pair reads as 0,0, which is a real point, so a
     * missing position is not signalled by null.
     */
    private double lat;
    private double lng;
    /**
     * status is a double, so the test for 1 compares doubles. An unset status reads 0, which is
     * not the open value.
     */
    private double status;

    public String getT_rent_place_id() {
        return t_rent_place_id;
    }

    public void setT_rent_place_id(String t_rent_place_id) {
        this.t_rent_place_id = t_rent_place_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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

    public double getStatus() {
        return status;
    }

    public void setStatus(double status) {
        this.status = status;
    }
}
