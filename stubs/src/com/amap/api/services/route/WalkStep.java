// Stand-in for AMap's search services (not served here): one leg of a walking path (a type the
// route drawing code tests for; the stand-in plans only driving routes).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class WalkStep {
    private final List<LatLonPoint> polyline = new ArrayList<>();

    WalkStep() {
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
