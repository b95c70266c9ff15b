// Stand-in for AMap's search services (not served here): one leg of a bus path (a type the route
// drawing code reads; the stand-in plans only driving routes).
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class BusStep {
    private final List<RouteBusLineItem> busLines = new ArrayList<>();

    BusStep() {
    }

    public List<RouteBusLineItem> getBusLines() {
        return busLines;
    }
}
