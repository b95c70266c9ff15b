// Stand-in for the AMap location SDK (not served here): the listener a client reports fixes to.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
