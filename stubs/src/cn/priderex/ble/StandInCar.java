// Stand-in for the car's Bluetooth box (a device; not part of cn.priderex.ble's real API).
// A test places a car in range with StandInCar.place(mac, name, authCode, secretKey, devType),
// or the settings do: system properties standin.ble.mac (required), standin.ble.name
// ("BSB-CAR"), standin.ble.authCode ("12345678"), standin.ble.secretKey (none) and
// standin.ble.type ("basiba-tiandixing" or "basiba-sipuda"). Give it the same values the
// server hands out as btMac / btAuthCode / btSecretKey / devType. The secret key string is read
// as the app reads it: 32, 48 or 64 hex digits are hex, other text is its UTF-8 bytes.
//
// The box speaks the app's frame formats (widget/ble BleFrameCodec and SipudaCommandCodec):
//  - first auth (0x01) with the auth code -> AUTH ok + an 8-byte challenge, else status 1;
//  - second auth (0x02) with that challenge -> SECOND_AUTH ok, else status 1;
//  - open / lock (Tiandixing 0x03 / 0x04, Sipuda 0x0C [1|2]) after both auths -> answer ok and
//    change the door state, then a STATUS_REPORT with the state byte (bit 0 locked); before the
//    auths status 2.
// Tiandixing frames are AES/ECB (auth frames with the protocol key "REPLACE_ME_KEY16", others
// with the car's key or that same default) and answers carry a 4-byte trailer (seconds, big
// endian); Sipuda frames are clear, payload XOR-ed with the car's key when it has one.
package cn.priderex.ble;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import cn.priderex.ble.model.BleGattCharacter;
import cn.priderex.ble.model.BleGattProfile;
import cn.priderex.ble.model.BleGattService;

public final class StandInCar {

    public static final String TYPE_TIANDIXING = "basiba-tiandixing";
    public static final String TYPE_SIPUDA = "basiba-sipuda";

    private static final Charset UTF8 = Charset.forName("utf-8");
    /** Key the box firmware shares with the app for the auth frames (and as default key). */
    private static final byte[] PROTOCOL_KEY = "REPLACE_ME_KEY16".getBytes(UTF8);

    private static final UUID GENERIC_ACCESS = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    private static final UUID DEVICE_NAME = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");
    private static final UUID TDX_SERVICE = UUID.fromString("2f2dfff0-2e85-649d-3545-3586428f5da3");
    private static final UUID TDX_NOTIFY = UUID.fromString("2f2dfff1-2e85-649d-3545-3586428f5da3");
    private static final UUID TDX_WRITE = UUID.fromString("2f2dfff2-2e85-649d-3545-3586428f5da3");
    private static final UUID SPD_NOTIFY_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID SPD_NOTIFY = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
    private static final UUID SPD_WRITE_SERVICE = UUID.fromString("0000ffe5-0000-1000-8000-00805f9b34fb");
    private static final UUID SPD_WRITE = UUID.fromString("0000ffe9-0000-1000-8000-00805f9b34fb");

    private static final int PROP_READ = 0x02;
    private static final int PROP_WRITE = 0x08 | 0x04;
    private static final int PROP_NOTIFY = 0x10;

    // opcodes and answer types (BleCommandResult.CommandType codes)
    private static final int OP_AUTH = 0x01;
    private static final int OP_SECOND_AUTH = 0x02;
    private static final int OP_OPEN = 0x03;
    private static final int OP_LOCK = 0x04;
    private static final int OP_STATUS_REPORT = 0x06;
    private static final int OP_DOOR = 0x0C;

    private static final int ST_OK = 0;
    private static final int ST_AUTH_FAILED = 1;
    private static final int ST_NOT_AUTHED = 2;
    private static final int ST_UNKNOWN = 4;

    private static final Map<String, StandInCar> PLACED = new LinkedHashMap<>();
    private static StandInCar fromSettings;
    private static String settingsSignature;

    private final String mac;
    private final String name;
    private final byte[] authCode;
    private final byte[] key;
    private final boolean sipuda;
    private final SecureRandom random = new SecureRandom();

    private boolean locked = true;
    private byte[] challenge;
    private boolean authenticated;
    private int sequence;

    private StandInCar(String mac, String name, String authCode, String secretKey, String devType) {
        this.mac = mac.toUpperCase(Locale.ROOT);
        this.name = name == null ? "BSB-CAR" : name;
        String code = authCode == null ? "" : authCode;
        this.authCode = new byte[code.length()];
        for (int i = 0; i < code.length(); i++) {
            this.authCode[i] = (byte) code.charAt(i);
        }
        this.key = parseKey(secretKey);
        this.sipuda = TYPE_SIPUDA.equalsIgnoreCase(devType);
    }

    /** Places a car in Bluetooth range (replacing one with the same MAC). */
    public static synchronized StandInCar place(String mac, String name, String authCode, String secretKey, String devType) {
        StandInCar car = new StandInCar(mac, name, authCode, secretKey, devType);
        PLACED.put(car.mac, car);
        return car;
    }

    /** Takes the car out of range. */
    public static synchronized void remove(String mac) {
        if (mac != null) {
            PLACED.remove(mac.toUpperCase(Locale.ROOT));
        }
    }

    /** Takes every placed car out of range (the settings car stays while its property is set). */
    public static synchronized void removeAll() {
        PLACED.clear();
    }

    /** The car in range with this MAC, or null. */
    public static synchronized StandInCar find(String mac) {
        if (mac == null) {
            return null;
        }
        for (StandInCar car : inRange()) {
            if (car.mac.equalsIgnoreCase(mac.trim())) {
                return car;
            }
        }
        return null;
    }

    static synchronized List<StandInCar> inRange() {
        List<StandInCar> cars = new ArrayList<>(PLACED.values());
        StandInCar settings = settingsCar();
        if (settings != null && !PLACED.containsKey(settings.mac)) {
            cars.add(settings);
        }
        return cars;
    }

    private static StandInCar settingsCar() {
        String mac = System.getProperty("standin.ble.mac");
        if (mac == null || mac.trim().length() == 0) {
            return null;
        }
        String name = System.getProperty("standin.ble.name", "BSB-CAR");
        String code = System.getProperty("standin.ble.authCode", "12345678");
        String secret = System.getProperty("standin.ble.secretKey");
        String type = System.getProperty("standin.ble.type", TYPE_TIANDIXING);
        String signature = mac + "|" + name + "|" + code + "|" + secret + "|" + type;
        if (!signature.equals(settingsSignature)) {
            settingsSignature = signature;
            fromSettings = new StandInCar(mac.trim(), name, code, secret, type);
        }
        return fromSettings;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public synchronized boolean isLocked() {
        return locked;
    }

    // ---- GATT side, used by BleClient ----

    BleGattProfile profile() {
        List<BleGattService> services = new ArrayList<>();
        List<BleGattCharacter> generic = new ArrayList<>();
        generic.add(new BleGattCharacter(DEVICE_NAME, PROP_READ));
        services.add(new BleGattService(GENERIC_ACCESS, generic));
        if (sipuda) {
            List<BleGattCharacter> notify = new ArrayList<>();
            notify.add(new BleGattCharacter(SPD_NOTIFY, PROP_NOTIFY));
            services.add(new BleGattService(SPD_NOTIFY_SERVICE, notify));
            List<BleGattCharacter> write = new ArrayList<>();
            write.add(new BleGattCharacter(SPD_WRITE, PROP_WRITE));
            services.add(new BleGattService(SPD_WRITE_SERVICE, write));
        } else {
            // The app takes the last service: the box's own one comes last.
            List<BleGattCharacter> chars = new ArrayList<>();
            chars.add(new BleGattCharacter(TDX_NOTIFY, PROP_NOTIFY));
            chars.add(new BleGattCharacter(TDX_WRITE, PROP_WRITE));
            services.add(new BleGattService(TDX_SERVICE, chars));
        }
        return new BleGattProfile(services);
    }

    UUID notifyService() {
        return sipuda ? SPD_NOTIFY_SERVICE : TDX_SERVICE;
    }

    UUID notifyCharacter() {
        return sipuda ? SPD_NOTIFY : TDX_NOTIFY;
    }

    synchronized void disconnected() {
        authenticated = false;
        challenge = null;
    }

    /** Handles one written value; returns the values the box notifies in answer. */
    synchronized List<byte[]> receive(byte[] value) {
        List<byte[]> answers = new ArrayList<>();
        Frame f = sipuda ? readSipuda(value) : readTiandixing(value);
        if (f == null) {
            return answers;
        }
        switch (f.opcode) {
            case OP_AUTH:
                if (Arrays.equals(f.payload, authCode)) {
                    challenge = new byte[8];
                    random.nextBytes(challenge);
                    answers.add(answer(OP_AUTH, f.seq, ST_OK, challenge));
                } else {
                    challenge = null;
                    answers.add(answer(OP_AUTH, f.seq, ST_AUTH_FAILED, null));
                }
                break;
            case OP_SECOND_AUTH:
                authenticated = challenge != null && Arrays.equals(f.payload, challenge);
                answers.add(answer(OP_SECOND_AUTH, f.seq, authenticated ? ST_OK : ST_AUTH_FAILED, null));
                break;
            case OP_OPEN:
            case OP_LOCK:
                door(f.opcode == OP_OPEN, f.opcode, f.seq, false, answers);
                break;
            case OP_DOOR:
                if (sipuda && f.payload.length == 1 && (f.payload[0] == 1 || f.payload[0] == 2)) {
                    door(f.payload[0] == 1, OP_DOOR, f.seq, true, answers);
                } else {
                    answers.add(answer(OP_DOOR, f.seq, ST_UNKNOWN, null));
                }
                break;
            case OP_STATUS_REPORT:
                // the app's acknowledgement of a status report: nothing to answer
                break;
            default:
                answers.add(answer(f.opcode, f.seq, ST_UNKNOWN, null));
                break;
        }
        return answers;
    }

    private void door(boolean open, int opcode, int seq, boolean withAction, List<byte[]> answers) {
        int status;
        if (!authenticated) {
            status = ST_NOT_AUTHED;
        } else {
            status = ST_OK;
            locked = !open;
        }
        byte[] data = withAction ? new byte[]{(byte) (open ? 1 : 2), state()} : null;
        answers.add(answer(opcode, seq, status, data));
        if (status == ST_OK) {
            answers.add(answer(OP_STATUS_REPORT, nextSequence(), ST_OK, new byte[]{state()}));
        }
    }

    private byte state() {
        return (byte) (locked ? 0x01 : 0);
    }

    private int nextSequence() {
        sequence = (sequence + 1) & 0xFF;
        return sequence;
    }

    // ---- frames ----

    private static final class Frame {
        int seq;
        int opcode;
        byte[] payload;
    }

    private byte[] answer(int opcode, int seq, int status, byte[] data) {
        byte[] payload = new byte[1 + (data == null ? 0 : data.length)];
        payload[0] = (byte) status;
        if (data != null) {
            System.arraycopy(data, 0, payload, 1, data.length);
        }
        return sipuda ? writeSipuda(opcode, seq, payload) : writeTiandixing(opcode, seq, payload);
    }

    private Frame readTiandixing(byte[] value) {
        if (value == null || value.length == 0 || value.length % 16 != 0) {
            return null;
        }
        Frame f = parseTiandixing(aes(Cipher.DECRYPT_MODE, tdxKey(), value));
        if (f == null) {
            f = parseTiandixing(aes(Cipher.DECRYPT_MODE, PROTOCOL_KEY, value));
        }
        return f;
    }

    private static Frame parseTiandixing(byte[] plain) {
        if (plain.length < 5 || (plain[0] & 0xFF) != 0xAA) {
            return null;
        }
        int len = plain[3] & 0xFF;
        if (4 + len >= plain.length) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < 4 + len; i++) {
            sum += plain[i] & 0xFF;
        }
        if ((byte) sum != plain[4 + len]) {
            return null;
        }
        Frame f = new Frame();
        f.seq = plain[1] & 0xFF;
        f.opcode = plain[2] & 0xFF;
        f.payload = Arrays.copyOfRange(plain, 4, 4 + len);
        return f;
    }

    private byte[] writeTiandixing(int opcode, int seq, byte[] payload) {
        byte[] plain = new byte[(5 + payload.length + 15) / 16 * 16];
        plain[0] = (byte) 0xAA;
        plain[1] = (byte) seq;
        plain[2] = (byte) opcode;
        plain[3] = (byte) payload.length;
        System.arraycopy(payload, 0, plain, 4, payload.length);
        int sum = 0;
        for (int i = 0; i < 4 + payload.length; i++) {
            sum += plain[i] & 0xFF;
        }
        plain[4 + payload.length] = (byte) sum;
        boolean auth = opcode == OP_AUTH || opcode == OP_SECOND_AUTH;
        byte[] cipher = aes(Cipher.ENCRYPT_MODE, auth ? PROTOCOL_KEY : tdxKey(), plain);
        byte[] out = Arrays.copyOf(cipher, cipher.length + 4);
        int seconds = (int) (System.currentTimeMillis() / 1000L);
        out[cipher.length] = (byte) (seconds >>> 24);
        out[cipher.length + 1] = (byte) (seconds >>> 16);
        out[cipher.length + 2] = (byte) (seconds >>> 8);
        out[cipher.length + 3] = (byte) seconds;
        return out;
    }

    private Frame readSipuda(byte[] value) {
        if (value == null || value.length < 5 || (value[0] & 0xFF) != 0x55) {
            return null;
        }
        int len = value[3] & 0xFF;
        if (value.length != 5 + len) {
            return null;
        }
        int x = 0;
        for (int i = 0; i < 4 + len; i++) {
            x ^= value[i];
        }
        if ((byte) x != value[4 + len]) {
            return null;
        }
        Frame f = new Frame();
        f.seq = value[1] & 0xFF;
        f.opcode = value[2] & 0xFF;
        f.payload = mask(Arrays.copyOfRange(value, 4, 4 + len));
        return f;
    }

    private byte[] writeSipuda(int opcode, int seq, byte[] payload) {
        byte[] frame = new byte[5 + payload.length];
        frame[0] = 0x55;
        frame[1] = (byte) seq;
        frame[2] = (byte) opcode;
        frame[3] = (byte) payload.length;
        byte[] masked = mask(payload);
        System.arraycopy(masked, 0, frame, 4, masked.length);
        int x = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            x ^= frame[i];
        }
        frame[frame.length - 1] = (byte) x;
        return frame;
    }

    private byte[] mask(byte[] payload) {
        byte[] out = payload.clone();
        if (key != null && key.length > 0) {
            for (int i = 0; i < out.length; i++) {
                out[i] ^= key[i % key.length];
            }
        }
        return out;
    }

    private byte[] tdxKey() {
        return key != null ? key : PROTOCOL_KEY;
    }

    private static byte[] parseKey(String secretKey) {
        if (secretKey == null || secretKey.trim().length() == 0) {
            return null;
        }
        String s = secretKey.trim();
        if ((s.length() == 32 || s.length() == 48 || s.length() == 64) && s.matches("[0-9a-fA-F]+")) {
            byte[] out = new byte[s.length() / 2];
            for (int i = 0; i < out.length; i++) {
                out[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
            }
            return out;
        }
        return s.getBytes(UTF8);
    }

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
