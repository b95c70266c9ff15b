// Stand-in for the maker's BLE client cn.priderex.ble (not in the repo): connect outcome,
// code 0 = connected, with the device's GATT profile.
package cn.priderex.ble.connect.response;

import cn.priderex.ble.model.BleGattProfile;

public interface ConnectResponse {
    void onResponse(int code, BleGattProfile profile);
}
