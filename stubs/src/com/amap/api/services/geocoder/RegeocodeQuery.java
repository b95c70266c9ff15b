// Stand-in for AMap's search services (not served here): a point to turn into an address, and
// the radius (metres) in which nearby places are listed.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;
    private final float radius;

    /**
     * latLonType is ignored here, so the point is always read as given; AMap uses it to convert
     * GPS points.
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }

    LatLonPoint getPoint() {
        return point;
    }

    float getRadius() {
        return radius;
    }
}
