// Stand-in for the AMap location SDK (not served here): one fix. Like the real class it is an
// android.location.Location whose extras carry "errorCode", "errorInfo" and "locationType", so
// the map screens can hand it to their onMyLocationChange(Location).
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {

    /** Fix from satellites; the trip screens drop fixes of type 6 (cell towers). */
    public static final int LOCATION_TYPE_GPS = 1;

    private int errorCode;
    private String errorInfo = "success";
    private int locationType = LOCATION_TYPE_GPS;
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";
    private String cityCode = "";
    private String adCode = "";
    private String address = "";
    private String aoiName = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    /** Writes the status fields into the extras, where the map screens read them. */
    void fillExtras() {
        Bundle extras = new Bundle();
        extras.putInt("errorCode", errorCode);
        extras.putString("errorInfo", errorInfo);
        extras.putInt("locationType", locationType);
        setExtras(extras);
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * These setters are package-private in this stub, so only this package can set the status; the
     * SDK's setters for error code, error info and location type are public.
     */
    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getAoiName() {
        return aoiName;
    }

    void setPlace(String country, String province, String city, String district, String street,
                  String streetNum, String cityCode, String adCode, String address, String aoiName) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNum = streetNum;
        this.cityCode = cityCode;
        this.adCode = adCode;
        this.address = address;
        this.aoiName = aoiName;
    }
}
