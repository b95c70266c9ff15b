package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * A place picked from a search (name, district and its point), handed from the search screens to
 * the trip form.
 */
public class AddressPoi implements Serializable {
    public String name;
    public String district;
    /**
     * Public fields with no checks. The empty constructor leaves lat and lon at 0.0.
     */
    public double lat;
    public double lon;

    public AddressPoi() {
    }

    public AddressPoi(String name, String district, double lat, double lon) {
        this.name = name;
        this.district = district;
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public String toString() {
        return "AddressPoi{" + name + ", " + district + ", " + lat + ", " + lon + "}";
    }
}
