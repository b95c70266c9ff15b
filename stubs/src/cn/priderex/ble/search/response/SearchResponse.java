// Stand-in for the maker's BLE client cn.priderex.ble (not in the repo): scan progress.
package cn.priderex.ble.search.response;

import cn.priderex.ble.search.SearchResult;

public interface SearchResponse {
    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}
