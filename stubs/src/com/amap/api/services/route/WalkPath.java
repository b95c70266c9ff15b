// Stand-in for AMap's search services (not served here): a walking path (a type the route
// drawing code tests for; the stand-in plans only driving routes).
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class WalkPath {
    private final List<WalkStep> steps = new ArrayList<>();

    WalkPath() {
    }

    public List<WalkStep> getSteps() {
        return steps;
    }
}
