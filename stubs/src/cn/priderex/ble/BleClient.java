// Stand-in for the maker's BLE client cn.priderex.ble (not in the repo): a plain Bluetooth LE
// radio whose only devices are the stand-in car boxes (StandInCar) placed in range. Every answer
// is posted to the main looper. Codes: 0 = success, -1 = failure.
// Settings / test hooks: system property standin.ble.supported ("false": the phone has no BLE),
// standin.ble.enabled ("false": Bluetooth starts switched off); BleClient.setBluetoothEnabled(b)
// switches Bluetooth on or off (a test does this when it accepts the app's enable request).
package cn.priderex.ble;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import cn.priderex.ble.connect.response.BleNotifyResponse;
import cn.priderex.ble.connect.response.BleWriteResponse;
import cn.priderex.ble.connect.response.ConnectResponse;
import cn.priderex.ble.model.BleGattCharacter;
import cn.priderex.ble.model.BleGattProfile;
import cn.priderex.ble.search.SearchRequest;
import cn.priderex.ble.search.SearchResult;
import cn.priderex.ble.search.response.SearchResponse;

public class BleClient {

    private static final int OK = 0;
    private static final int FAIL = -1;
    private static final int PROP_WRITE_ANY = 0x08 | 0x04;
    private static final int PROP_NOTIFY = 0x10;

    private static BleClient instance;
    private static Boolean bluetoothEnabled;

    private final Context appContext;
    /** Open connections by upper-case MAC. */
    private final Map<String, Connection> connections = new HashMap<>();

    private static final class Connection {
        final StandInCar car;
        final BleGattProfile profile;
        final Map<String, BleNotifyResponse> subscriptions = new HashMap<>();

        Connection(StandInCar car) {
            this.car = car;
            this.profile = car.profile();
        }
    }

    private BleClient(Context appContext) {
        this.appContext = appContext;
    }

    /** One radio per application: a new application (e.g. the next test's) has no connections. */
    public static synchronized BleClient getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            if (instance != null) {
                instance.release();
            }
            instance = new BleClient(app);
        }
        return instance;
    }

    /** Test hook: Bluetooth switched on or off (kept until switched again, also across tests);
     *  switching off drops every connection. */
    public static synchronized void setBluetoothEnabled(boolean enabled) {
        bluetoothEnabled = enabled;
        if (!enabled && instance != null) {
            instance.release();
        }
    }

    public boolean isBleSupported() {
        return !"false".equalsIgnoreCase(System.getProperty("standin.ble.supported"));
    }

    public boolean isBluetoothEnabled() {
        synchronized (BleClient.class) {
            if (bluetoothEnabled == null) {
                bluetoothEnabled = !"false".equalsIgnoreCase(System.getProperty("standin.ble.enabled"));
            }
            return isBleSupported() && bluetoothEnabled;
        }
    }

    public boolean isBluetoothOpened() {
        return isBluetoothEnabled();
    }

    public boolean isReady() {
        return isBleSupported() && isBluetoothEnabled();
    }

    /** Scans for the request's duration and reports the cars in range. */
    public void search(final SearchRequest request, final SearchResponse response) {
        if (!isReady()) {
            post(new Runnable() {
                @Override
                public void run() {
                    response.onSearchCanceled();
                }
            });
            return;
        }
        final List<StandInCar> cars = StandInCar.inRange();
        post(new Runnable() {
            @Override
            public void run() {
                response.onSearchStarted();
                for (StandInCar car : cars) {
                    response.onDeviceFounded(new SearchResult(car.getName(), car.getMac()));
                }
            }
        });
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                response.onSearchStopped();
            }
        }, request == null ? 0 : request.getDuration());
    }

    public void connect(final String mac, final ConnectResponse response) {
        post(new Runnable() {
            @Override
            public void run() {
                StandInCar car = isReady() ? StandInCar.find(mac) : null;
                if (car == null) {
                    response.onResponse(FAIL, null);
                    return;
                }
                Connection c;
                synchronized (connections) {
                    c = connections.get(key(mac));
                    if (c == null || c.car != car) {
                        c = new Connection(car);
                        connections.put(key(mac), c);
                    }
                }
                response.onResponse(OK, c.profile);
            }
        });
    }

    public void disconnect(String mac) {
        Connection c;
        synchronized (connections) {
            c = connections.remove(key(mac));
        }
        if (c != null) {
            c.car.disconnected();
        }
    }

    public void notify(final String mac, final UUID service, final UUID character, final BleNotifyResponse response) {
        post(new Runnable() {
            @Override
            public void run() {
                Connection c = connection(mac);
                BleGattCharacter ch = c == null ? null : c.profile.getCharacter(service, character);
                if (ch == null || (ch.getProperty() & PROP_NOTIFY) == 0) {
                    response.onResponse(FAIL);
                    return;
                }
                synchronized (connections) {
                    c.subscriptions.put(service + "|" + character, response);
                }
                response.onResponse(OK);
            }
        });
    }

    public void write(final String mac, final UUID service, final UUID character, final byte[] value,
                      final BleWriteResponse response) {
        post(new Runnable() {
            @Override
            public void run() {
                final Connection c = connection(mac);
                BleGattCharacter ch = c == null ? null : c.profile.getCharacter(service, character);
                if (ch == null || (ch.getProperty() & PROP_WRITE_ANY) == 0 || value == null) {
                    response.onResponse(FAIL);
                    return;
                }
                response.onResponse(OK);
                for (final byte[] answer : c.car.receive(value.clone())) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            deliverNotify(mac, c, answer);
                        }
                    });
                }
            }
        });
    }

    /** Closes every connection. */
    public void release() {
        Connection[] all;
        synchronized (connections) {
            all = connections.values().toArray(new Connection[0]);
            connections.clear();
        }
        for (Connection c : all) {
            c.car.disconnected();
        }
    }

    private void deliverNotify(String mac, Connection c, byte[] value) {
        if (connection(mac) != c) {
            return; // disconnected meanwhile
        }
        UUID service = c.car.notifyService();
        UUID character = c.car.notifyCharacter();
        BleNotifyResponse r;
        synchronized (connections) {
            r = c.subscriptions.get(service + "|" + character);
        }
        if (r != null) {
            r.onNotify(service, character, value);
        }
    }

    private Connection connection(String mac) {
        synchronized (connections) {
            return connections.get(key(mac));
        }
    }

    private static String key(String mac) {
        return mac == null ? "" : mac.trim().toUpperCase(Locale.ROOT);
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
