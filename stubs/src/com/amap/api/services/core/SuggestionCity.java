// Stand-in for AMap's search services (not served here): another city where the keyword has
// hits, offered when the asked city has none.
package com.amap.api.services.core;

public class SuggestionCity {
    private final String cityName;
    private final String cityCode;

    SuggestionCity(String cityName, String cityCode) {
        this.cityName = cityName;
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }
}
