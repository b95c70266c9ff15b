// Stand-in for AMap's search services (not served here): keyword POI search in a city over the
// stand-in POI file (see core.StandInPoiData), paged by the query's page size and number
// (page 0 is the first page, as the callers use it). The answer is posted to the main looper
// with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPoiData;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The whole search runs on the caller's thread before this returns, and only the listener call
     * is posted, whereas AMap searches on a worker thread; the code here is always 1000, where
     * AMap also reports network and key errors.
     */
    public void searchPOIAsyn() {
        List<StandInPoiData.Row> matches = StandInPoiData.match(query.query, query.category);
        List<StandInPoiData.Row> inCity = new ArrayList<>();
        for (StandInPoiData.Row row : matches) {
            if (StandInPoiData.inCity(row, query.city)) {
                inCity.add(row);
            }
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int size = Math.max(1, query.pageSize);
        int from = Math.max(0, query.pageNum) * size;
        for (int i = from; i < inCity.size() && i < from + size; i++) {
            page.add(inCity.get(i).toPoiItem());
        }
        List<SuggestionCity> suggestions = new ArrayList<>();
        if (inCity.isEmpty()) {
            for (Map.Entry<String, String> e : StandInPoiData.otherCities(matches, query.city).entrySet()) {
                suggestions.add(StandInPoiData.suggestion(e.getKey(), e.getValue()));
            }
        }
        final PoiResult result = new PoiResult(page, suggestions);
        final OnPoiSearchListener l = listener;
        StandInPoiData.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
