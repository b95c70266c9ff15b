// Stand-in for the maker's BLE client cn.priderex.ble (not in the repo): the services a
// connected device offers, in discovery order.
package cn.priderex.ble.model;

import java.util.List;
import java.util.UUID;

public class BleGattProfile {
    private final List<BleGattService> services;

    public BleGattProfile(List<BleGattService> services) {
        this.services = services;
    }

    public List<BleGattService> getServices() {
        return services;
    }

    /** The service with this UUID, or null. */
    public BleGattService getService(UUID uuid) {
        for (BleGattService s : services) {
            if (s.getUuid().equals(uuid)) {
                return s;
            }
        }
        return null;
    }

    /** The characteristic of this service, or null (used by the stand-in client). */
    public BleGattCharacter getCharacter(UUID service, UUID character) {
        BleGattService s = getService(service);
        return s == null ? null : s.find(character);
    }
}
