package cn.priderex.ebusbaipao.widget.ble;

import android.content.Context;

import java.util.Arrays;

/**
 * Frames of the Sipuda car box, in the clear.
 * <p>
 * Frame: [0x55][seq][opcode][len][payload: len bytes, XOR-ed with the car's key when there is
 * one][XOR of the previous bytes]. Commands: 1 -> 0x01 first auth (auth code), 2 -> 0x02 second
 * auth (challenge), 10 -> 0x0C [0x01] open door, 11 -> 0x0C [0x02] lock door, 55 -> 0x06 [0x00]
 * acknowledgement of a status report. Answers: same layout, payload = [status (0 = ok)][data...];
 * door answers are DOOR_OPERATION (0x0C) with data [action, state], status reports 0x06 [state].
 * Sequence numbers run 0..255.
 */
public class SipudaCommandCodec implements BleProtocol {

    private static final int HEAD = 0x55;
    private static final int OP_DOOR = 0x0C;
    private static final int DOOR_OPEN = 0x01;
    private static final int DOOR_LOCK = 0x02;

    private final Context context;
    private final byte[] key;

    public SipudaCommandCodec(Context context, byte[] key) {
        this.context = context;
        this.key = key;
    }

    @Override
    public int nextSequence(int sequence) {
        // The sequence field is one byte, so 255 wraps to 0.
        return (sequence + 1) & 0xFF;
    }

    @Override
    public byte[] buildCommand(int command, byte[] params, int sequence) {
        int opcode;
        byte[] payload;
        switch (command) {
            case 10:
                opcode = OP_DOOR;
                payload = new byte[]{DOOR_OPEN};
                break;
            case 11:
                opcode = OP_DOOR;
                payload = new byte[]{DOOR_LOCK};
                break;
            case 55:
                opcode = BleCommandResult.CommandType.STATUS_REPORT.code;
                payload = new byte[]{0};
                break;
            default:
                // Any other command number goes out as the opcode itself, cut to one byte, with
                // params as the payload (none when null).
                opcode = command & 0xFF;
                payload = params == null ? new byte[0] : params;
                break;
        }
        byte[] frame = new byte[5 + payload.length];
        frame[0] = (byte) HEAD;
        frame[1] = (byte) sequence;
        frame[2] = (byte) opcode;
        // The length is one byte, so the payload must fit in 255 bytes.
        frame[3] = (byte) payload.length;
        byte[] masked = mask(payload);
        System.arraycopy(masked, 0, frame, 4, masked.length);
        // The checksum is taken over the masked bytes as sent; e.g. seq 1, open door, no key: 55
        // 01 0C 01 01 gives 0x58.
        frame[frame.length - 1] = xor(frame, frame.length - 1);
        return frame;
    }

    @Override
    public BleCommandResult parseResponse(byte[] rawData) {
        if (rawData != null && rawData.length >= 5 && (rawData[0] & 0xFF) == HEAD) {
            int len = rawData[3] & 0xFF;
            BleCommandResult.CommandType type = BleFrameCodec.typeOf(rawData[2] & 0xFF);
            // The frame must be exactly 5 + len bytes long, with a matching checksum and a known
            // opcode; anything else counts as illegal data.
            if (rawData.length == 5 + len && rawData[4 + len] == xor(rawData, 4 + len) && type != null) {
                // XOR masking undoes itself, so the same mask unmasks the payload.
                byte[] payload = mask(Arrays.copyOfRange(rawData, 4, 4 + len));
                return BleFrameCodec.result(type, payload, rawData);
            }
        }
        BleCommandResult illegal = new BleCommandResult();
        illegal.setCommandType(BleCommandResult.CommandType.ILLEGAL_DATA);
        illegal.setSuccess(false);
        illegal.setAddress("非法数据");
        illegal.setRawData(rawData == null ? new byte[0] : rawData);
        return illegal;
    }

    /**
     * Works on a clone, so the caller's params array is never changed.
     */
    private byte[] mask(byte[] payload) {
        byte[] out = payload.clone();
        if (key != null && key.length > 0) {
            for (int i = 0; i < out.length; i++) {
                // The key repeats over the payload: byte i uses key[i % key.length]. With a null
                // or empty key the payload is left as it is.
                out[i] ^= key[i % key.length];
            }
        }
        return out;
    }

    private static byte xor(byte[] bytes, int count) {
        int x = 0;
        for (int i = 0; i < count; i++) {
            x ^= bytes[i];
        }
        return (byte) x;
    }
}
