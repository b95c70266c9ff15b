package cn.priderex.ebusbaipao.widget.ble;

import android.content.Context;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Frames of the Tiandixing car box (BleCommandCodec).
 * <p>
 * Plain frame: [0xAA][seq][opcode][len][payload: len bytes][sum of the previous bytes, low 8
 * bits], zero-padded to a multiple of 16 and sent AES/ECB encrypted: the two auth frames with the
 * protocol key, all others with the car's key. The car answers with the same layout, payload =
 * [status (0 = ok)][data...], followed by a 4-byte trailer that BleCommandCodec strips before
 * decoding. Opcodes: command 1 -> 0x01 (first auth, payload = auth code), 2 -> 0x02 (second auth,
 * payload = the car's challenge), 10 -> 0x03 open door, 11 -> 0x04 lock door, 55 -> 0x06 status
 * acknowledgement. Answers carry the BleCommandResult.CommandType code as opcode.
 */
public class BleFrameCodec {

    static final int HEAD = 0xAA;
    private static final int BLOCK = 16;

    /** Car status codes in an answer's first payload byte. */
    static final int STATUS_OK = 0;
    static final int STATUS_AUTH_FAILED = 1;
    static final int STATUS_NOT_AUTHED = 2;
    static final int STATUS_ENGINE_ON = 3;
    static final int STATUS_UNKNOWN_COMMAND = 4;

    /** Bits of the state byte in status answers. */
    static final int STATE_LOCKED = 0x01;
    static final int STATE_ENGINE_ON = 0x02;

    public static byte[] encodeFrame(int commandKey, byte[] params, byte[] key, byte[] protocolKey, int sequence) {
        byte[] payload = params == null ? new byte[0] : params;
        int plainLength = 5 + payload.length;
        byte[] plain = new byte[(plainLength + BLOCK - 1) / BLOCK * BLOCK];
        plain[0] = (byte) HEAD;
        plain[1] = (byte) sequence;
        plain[2] = (byte) opcodeOf(commandKey);
        plain[3] = (byte) payload.length;
        System.arraycopy(payload, 0, plain, 4, payload.length);
        plain[4 + payload.length] = sum(plain, 4 + payload.length);
        boolean auth = commandKey == 1 || commandKey == 2;
        return aes(Cipher.ENCRYPT_MODE, auth ? protocolKey : key, plain);
    }

    /**
     * Decodes one answer (without its trailer). Tries the car's key, then the protocol key; a
     * frame that fits neither comes back as ILLEGAL_DATA. The context is not needed.
     */
    public static BleCommandResult decodeFrame(byte[] data, byte[] key, byte[] protocolKey, Context context) {
        if (data != null && data.length > 0 && data.length % BLOCK == 0) {
            BleCommandResult result = parse(aes(Cipher.DECRYPT_MODE, key, data));
            if (result == null) {
                result = parse(aes(Cipher.DECRYPT_MODE, protocolKey, data));
            }
            if (result != null) {
                return result;
            }
        }
        BleCommandResult illegal = new BleCommandResult();
        illegal.setCommandType(BleCommandResult.CommandType.ILLEGAL_DATA);
        illegal.setSuccess(false);
        illegal.setAddress("非法数据");
        illegal.setRawData(data == null ? new byte[0] : data);
        return illegal;
    }

    static int opcodeOf(int commandKey) {
        switch (commandKey) {
            case 10:
                return 0x03;
            case 11:
                return 0x04;
            case 55:
                return 0x06;
            default:
                return commandKey & 0xFF;
        }
    }

    private static BleCommandResult parse(byte[] plain) {
        if (plain == null || plain.length < 5 || (plain[0] & 0xFF) != HEAD) {
            return null;
        }
        int len = plain[3] & 0xFF;
        if (4 + len >= plain.length || plain[4 + len] != sum(plain, 4 + len)) {
            return null;
        }
        BleCommandResult.CommandType type = typeOf(plain[2] & 0xFF);
        if (type == null) {
            return null;
        }
        byte[] payload = Arrays.copyOfRange(plain, 4, 4 + len);
        return result(type, payload, plain);
    }

    /** Builds the result of an answer: status from the payload's first byte, data after it. */
    static BleCommandResult result(BleCommandResult.CommandType type, byte[] payload, byte[] rawData) {
        int status = payload.length > 0 ? payload[0] & 0xFF : STATUS_OK;
        byte[] data = payload.length > 1 ? Arrays.copyOfRange(payload, 1, payload.length) : new byte[0];
        BleCommandResult result = new BleCommandResult();
        result.setCommandType(type);
        result.setSuccess(status == STATUS_OK);
        result.setData(data);
        result.setRawData(rawData);
        result.setAddress(describe(type, status, data));
        result.setMessage(result.getAddress());
        return result;
    }

    static BleCommandResult.CommandType typeOf(int code) {
        for (BleCommandResult.CommandType t : BleCommandResult.CommandType.values()) {
            if (t.code == code && t != BleCommandResult.CommandType.ILLEGAL_DATA) {
                return t;
            }
        }
        return null;
    }

    /** The human text of an answer (shown in toasts on failure). */
    static String describe(BleCommandResult.CommandType type, int status, byte[] data) {
        switch (status) {
            case STATUS_OK:
                break;
            case STATUS_AUTH_FAILED:
                return "鉴权失败";
            case STATUS_NOT_AUTHED:
                return "未鉴权，请重新连接蓝牙";
            case STATUS_ENGINE_ON:
                return "车辆未熄火，请熄火后再操作";
            case STATUS_UNKNOWN_COMMAND:
                return "车辆不支持该指令";
            default:
                return "操作失败(错误码" + status + ")";
        }
        switch (type) {
            case AUTH:
                return "首次鉴权成功";
            case SECOND_AUTH:
                return "二次鉴权成功";
            case OPEN_DOOR_RES:
                return "车门已打开";
            case LOCK_DOOR_RES:
                return "车门已锁好";
            case STATUS_QUERY:
            case STATUS_REPORT:
            case DOOR_OPERATION:
                if (data.length > 0) {
                    int state = data[data.length - 1] & 0xFF;
                    return ((state & STATE_LOCKED) != 0 ? "车门已锁" : "车门未锁")
                            + "，" + ((state & STATE_ENGINE_ON) != 0 ? "未熄火" : "已熄火");
                }
                return "操作成功";
            default:
                return "";
        }
    }

    private static byte sum(byte[] bytes, int count) {
        int s = 0;
        for (int i = 0; i < count; i++) {
            s += bytes[i] & 0xFF;
        }
        return (byte) s;
    }

    /** AES/ECB without padding; keys of other sizes than 16/24/32 bytes are cut or zero-filled to 16. */
    private static byte[] aes(int mode, byte[] key, byte[] data) {
        try {
            byte[] k = key;
            if (k.length != 16 && k.length != 24 && k.length != 32) {
                k = Arrays.copyOf(k, 16);
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(k, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException("AES failed", e);
        }
    }
}
