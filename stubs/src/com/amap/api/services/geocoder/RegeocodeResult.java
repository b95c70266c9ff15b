// Stand-in for AMap's search services (not served here): answer to a reverse geocode.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    /** Null when the stand-in data holds no place within 50 km of the point. */
    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
