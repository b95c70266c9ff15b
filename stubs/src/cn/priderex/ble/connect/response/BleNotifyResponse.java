// Stand-in for the maker's BLE client cn.priderex.ble (not in the repo): subscription outcome
// (code 0 = subscribed) and the values the device notifies afterwards.
package cn.priderex.ble.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
