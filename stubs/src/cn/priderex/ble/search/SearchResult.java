// Stand-in for the maker's BLE client cn.priderex.ble (not in the repo): a device found by a scan.
package cn.priderex.ble.search;

public class SearchResult {
    private final String name;
    private final String address;

    public SearchResult(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    /** The device's MAC address. */
    public String getAddress() {
        return address;
    }
}
