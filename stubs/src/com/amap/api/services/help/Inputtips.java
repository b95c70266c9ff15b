// Stand-in for AMap's search services (not served here): keyword completion over the stand-in
// POI file (see core.StandInPoiData). Up to 10 tips; with city limit only the asked city, else
// the asked city's places first. The answer is posted to the main looper with code 1000.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInPoiData;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private static final int MAX_TIPS = 10;

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /**
     * Matching runs on the caller's thread, unlike AMap, which searches off that thread and only
     * calls back.
     */
    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        String city = query.getCity();
        List<StandInPoiData.Row> inCity = new ArrayList<>();
        List<StandInPoiData.Row> elsewhere = new ArrayList<>();
        for (StandInPoiData.Row row : StandInPoiData.match(query.getKeyword(), null)) {
            if (StandInPoiData.inCity(row, city)) {
                inCity.add(row);
            } else if (!query.getCityLimit()) {
                elsewhere.add(row);
            }
        }
        inCity.addAll(elsewhere);
        for (StandInPoiData.Row row : inCity) {
            if (tips.size() >= MAX_TIPS) {
                break;
            }
            tips.add(new Tip(row.name, row.fullDistrict(), new LatLonPoint(row.lat, row.lng)));
        }
        final InputtipsListener l = listener;
        StandInPoiData.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
