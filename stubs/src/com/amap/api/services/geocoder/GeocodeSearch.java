// Stand-in for AMap's search services (not served here): reverse geocoding over the stand-in POI
// file (see core.StandInPoiData). The address is the nearest place's; the POIs are the places
// within the query radius, nearest first, or the nearest place alone when none is that close.
// The answer is posted to the main looper with code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPoiData;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    /** Coordinate type of AMap (GCJ-02). */
    public static final String AMAP = "autonavi";

    /** Farther than this from every place, no address is found. */
    private static final double MAX_ADDRESS_DISTANCE = 50000;

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The lookup runs here on the caller's thread, including the first read of the data file,
     * unlike AMap, which searches off the calling thread and only calls back.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        final RegeocodeResult result = new RegeocodeResult(findAddress(query));
        final OnGeocodeSearchListener l = listener;
        StandInPoiData.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static RegeocodeAddress findAddress(RegeocodeQuery query) {
        LatLonPoint p = query.getPoint();
        if (p == null) {
            return null;
        }
        double lat = p.getLatitude();
        double lng = p.getLongitude();
        List<StandInPoiData.Row> sorted = StandInPoiData.byDistance(lat, lng);
        if (sorted.isEmpty()) {
            return null;
        }
        StandInPoiData.Row nearest = sorted.get(0);
        if (StandInPoiData.distance(lat, lng, nearest.lat, nearest.lng) > MAX_ADDRESS_DISTANCE) {
            return null;
        }
        List<PoiItem> pois = new ArrayList<>();
        for (StandInPoiData.Row row : sorted) {
            if (StandInPoiData.distance(lat, lng, row.lat, row.lng) > query.getRadius()) {
                break;
            }
            pois.add(row.toPoiItem(StandInPoiData.direction(lat, lng, row.lat, row.lng)));
        }
        if (pois.isEmpty()) {
            pois.add(nearest.toPoiItem(StandInPoiData.direction(lat, lng, nearest.lat, nearest.lng)));
        }
        String format = nearest.fullDistrict() + nearest.address;
        return new RegeocodeAddress(format, nearest.city, nearest.cityCode, nearest.address, pois);
    }
}
