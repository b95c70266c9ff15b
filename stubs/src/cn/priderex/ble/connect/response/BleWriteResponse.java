// Stand-in for the maker's BLE client cn.priderex.ble (not in the repo): write outcome,
// code 0 = written.
package cn.priderex.ble.connect.response;

public interface BleWriteResponse {
    void onResponse(int code);
}
