// Stand-in for the maker's BLE client cn.priderex.ble (not in the repo): how long to scan.
package cn.priderex.ble.search;

public class SearchRequest {
    private final int duration;

    private SearchRequest(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public static class Builder {
        private int duration = 5000;

        /** Scan time in milliseconds. */
        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(duration);
        }
    }
}
