/*
 * Holds the outcome of parsing one Bluetooth protocol packet. It records which command was
 * recognised, whether it succeeded, a message, the device address, and both the extracted data and
 * the raw bytes, all set through plain setters.
 */
package cn.priderex.ebusbaipao.widget.ble;

/**
 * 蓝牙协议解析结果
 */
public class BleCommandResult {
    private CommandType commandType;
    private String message;
    private boolean success;
    private String address;
    private byte[] data;
    private byte[] rawData;

    public CommandType getCommandType() {
        return commandType;
    }

    public void setCommandType(CommandType commandType) {
        this.commandType = commandType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    /**
     * Each constant carries its protocol value in code, and no two constants share a value.
     * DOOR_OPERATION (0x0C) is declared before STATUS_QUERY (0x05), so ordinal() does not match
     * code. Compare against code, never against the ordinal.
     */
    public enum CommandType {
        ILLEGAL_DATA(0x00),
        AUTH(0x01),
        SECOND_AUTH(0x02),
        OPEN_DOOR_RES(0x03),
        LOCK_DOOR_RES(0x04),
        DOOR_OPERATION(0x0C),
        STATUS_QUERY(0x05),
        STATUS_REPORT(0x06),
        CLOSE_WINDOW_RES(0x07),
        OPEN_WINDOW_RES(0x08),
        OPEN_TRUNK_RES(0x09),
        POSITION_QUERY(0x0A),
        POSITION_REPORT(0x0B);

        public final int code;

        CommandType(int v) {
            this.code = v;
        }
    }
}
