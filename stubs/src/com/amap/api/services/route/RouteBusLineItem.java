// Stand-in for AMap's search services (not served here): a bus line ridden in a bus step (a type
// the route drawing code reads; the stand-in plans only driving routes).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteBusLineItem {
    private final List<LatLonPoint> polyline = new ArrayList<>();

    RouteBusLineItem() {
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
