// Stand-in for the maker's BLE client cn.priderex.ble (not in the repo): one GATT service.
package cn.priderex.ble.model;

import java.util.List;
import java.util.UUID;

public class BleGattService {
    private final UUID uuid;
    private final List<BleGattCharacter> characters;

    public BleGattService(UUID uuid, List<BleGattCharacter> characters) {
        this.uuid = uuid;
        this.characters = characters;
    }

    public UUID getUuid() {
        return uuid;
    }

    public List<BleGattCharacter> getCharacters() {
        return characters;
    }

    BleGattCharacter find(UUID character) {
        for (BleGattCharacter c : characters) {
            if (c.getUuid().equals(character)) {
                return c;
            }
        }
        return null;
    }
}
