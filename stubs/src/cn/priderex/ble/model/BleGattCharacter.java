// Stand-in for the maker's BLE client cn.priderex.ble (not in the repo): one GATT
// characteristic; property holds Android's GATT property bits (2 read, 4 write without
// response, 8 write, 16 notify).
package cn.priderex.ble.model;

import java.util.UUID;

public class BleGattCharacter {
    private final UUID uuid;
    private final int property;

    public BleGattCharacter(UUID uuid, int property) {
        this.uuid = uuid;
        this.property = property;
    }

    public UUID getUuid() {
        return uuid;
    }

    public int getProperty() {
        return property;
    }
}
