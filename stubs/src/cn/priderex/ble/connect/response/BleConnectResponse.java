// Stand-in for the maker's BLE client cn.priderex.ble (not in the repo): the connect callback
// the car controller implements (same method as ConnectResponse).
package cn.priderex.ble.connect.response;

public interface BleConnectResponse extends ConnectResponse {
}
