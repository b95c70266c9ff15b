// Stand-in for AMap's search services (not served here): driving routes as the straight line
// between the two points (haversine length, drawn as 10 even legs) and a time at an assumed
// 30 km/h. The answer is posted to the main looper with code 1000 (1901 without both points).
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInPoiData;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static final int DRIVING_SINGLE_DEFAULT = 0;

    /** Assumed driving speed in town, metres per second (30 km/h). */
    private static final double DRIVE_SPEED = 30000.0 / 3600.0;
    private static final int LEGS = 10;
    private static final int CODE_INVALID_PARAMS = 1901;

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        /**
         * Only fromAndTo is kept; mode, passedBy, avoidPolygons and avoidRoad are ignored, while
         * AMap plans the route around them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The path is built on the caller's thread and only the listener call is posted, whereas AMap
     * computes routes over the road network on a worker thread.
     */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        List<DrivePath> paths = new ArrayList<>();
        int code = AMapException.CODE_AMAP_SUCCESS;
        FromAndTo ft = query == null ? null : query.fromAndTo;
        if (ft == null || ft.from == null || ft.to == null) {
            code = CODE_INVALID_PARAMS;
        } else {
            double meters = StandInPoiData.distance(ft.from.getLatitude(), ft.from.getLongitude(),
                    ft.to.getLatitude(), ft.to.getLongitude());
            List<DriveStep> steps = new ArrayList<>();
            for (int i = 0; i < LEGS; i++) {
                List<LatLonPoint> leg = new ArrayList<>();
                leg.add(between(ft.from, ft.to, (double) i / LEGS));
                leg.add(between(ft.from, ft.to, (double) (i + 1) / LEGS));
                steps.add(new DriveStep(leg));
            }
            paths.add(new DrivePath((float) meters, Math.round(meters / DRIVE_SPEED), steps));
        }
        final DriveRouteResult result = new DriveRouteResult(paths);
        final int rCode = code;
        final OnRouteSearchListener l = listener;
        StandInPoiData.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onDriveRouteSearched(result, rCode);
                }
            }
        });
    }

    private static LatLonPoint between(LatLonPoint a, LatLonPoint b, double f) {
        return new LatLonPoint(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f);
    }
}
