// Stand-in for AMap's search services (not served here): one page of a POI search.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {
    private final ArrayList<PoiItem> pois;
    private final List<SuggestionCity> suggestionCities;

    PoiResult(ArrayList<PoiItem> pois, List<SuggestionCity> suggestionCities) {
        this.pois = pois;
        this.suggestionCities = suggestionCities;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    /** Other cities with hits, filled when the asked city has none. */
    public List<SuggestionCity> getSearchSuggestionCitys() {
        return suggestionCities;
    }
}
