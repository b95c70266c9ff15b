// Stand-in for AMap's search services (not served here): a bus path (a type the route drawing
// code tests for; the stand-in plans only driving routes).
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class BusPath {
    private final List<BusStep> steps = new ArrayList<>();

    BusPath() {
    }

    public List<BusStep> getSteps() {
        return steps;
    }
}
