/*
 * Defines sequence stepping, command encoding and response decoding for a Bluetooth protocol.
 */
package cn.priderex.ebusbaipao.widget.ble;

public interface BleProtocol {
    int nextSequence(int sequence);

    byte[] buildCommand(int command, byte[] params, int sequence);

    BleCommandResult parseResponse(byte[] data);
}
