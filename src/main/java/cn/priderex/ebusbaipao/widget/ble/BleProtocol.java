package cn.priderex.ebusbaipao.widget.ble;

/**
 * Builds and parses the frames of one Bluetooth device protocol.
 */
public interface BleProtocol {
    int getCommandLength(int type);

    byte[] buildCommand(int command, byte[] device, int length);

    BleCommandResult parseResponse(byte[] data);
}
