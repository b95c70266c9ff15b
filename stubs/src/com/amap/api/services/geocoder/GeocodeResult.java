// Stand-in for AMap's search services (not served here): answer to a forward geocode. Only the
// listener signature names it; the stand-in never geocodes forward.
package com.amap.api.services.geocoder;

public class GeocodeResult {
    GeocodeResult() {
    }
}
