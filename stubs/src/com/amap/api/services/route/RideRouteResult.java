// Stand-in for AMap's search services (not served here): answer type of a ride route search,
// named only by the listener; the callers never ask for that kind of route.
package com.amap.api.services.route;

public class RideRouteResult {
    RideRouteResult() {
    }
}
