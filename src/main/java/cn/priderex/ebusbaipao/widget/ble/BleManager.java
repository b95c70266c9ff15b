/*
 * Wraps a BleClient for the operator side: support and enable checks, a timed device search and
 * connection by MAC address. Pairing goes through BluetoothDevice methods reached by reflection.
 * pairDevice registers a PairReceiver for the pairing-request broadcast before calling createBond.
 * setDevicePassKey and setDevicePin unregister that receiver before they set the key. The context
 * and the current receiver are shared by these calls.
 */
package cn.priderex.ebusbaipao.widget.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.reflect.Method;

import cn.priderex.ble.BleClient;
import cn.priderex.ble.connect.response.ConnectResponse;
import cn.priderex.ble.search.SearchRequest;
import cn.priderex.ble.search.response.SearchResponse;

/**
 * ble 运营端SDK封装
 */
public class BleManager {

    public final static int REQUEST_ENABLE_CODE = 1;

    private static BleManager instance;

    private Context context;
    private PairReceiver pairReceiver;

    /**
     * Lazily creates one shared manager; the context of the first call is kept and contexts passed
     * later are ignored.
     */
    public static BleManager getInstance(Context context) {
        if (instance == null) {
            instance = new BleManager(context);
        }
        return instance;
    }

    private BleClient bleClient;

    public BleManager(Context context) {
        this.context = context;
        if (bleClient == null) {
            bleClient = BleClient.getInstance(context);
        }
    }

    /**
     * 是否支持蓝牙4.0
     */
    public boolean isBleSupported() {
        return bleClient.isBleSupported();
    }

    /**
     * 蓝牙是否开启
     */
    public boolean isBluetoothEnabled() {
        return bleClient.isBluetoothEnabled();
    }

    /**
     * 请求打开蓝牙
     */
    public void requestEnableBluetooth() {
        Intent requestBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        ((Activity) context).startActivityForResult(requestBluetoothIntent, REQUEST_ENABLE_CODE);
    }

    /**
     * 蓝牙是否准备好
     */
    public boolean isReady() {
        return bleClient.isReady();
    }

    /**
     * 开始搜索蓝牙设备
     *
     * @param searchResponse 搜索结果回调
     */
    public void startSearch(SearchResponse searchResponse) {
        // Each search is built with a duration of 2000, and results go only to the given callback.
        SearchRequest request = new SearchRequest.Builder()
                .setDuration(2000)
                .build();
        bleClient.search(request, searchResponse);
    }

    /**
     * 通过反射设置ble设备的配对密钥(passKey)
     *
     * @param device 待配对的蓝牙设备
     * @param key 密钥
     * @return 是否成功
     * @throws Exception 执行过程中的异常
     */
    public boolean setDevicePassKey(BluetoothDevice device, String key) throws Exception {
        // Removes the receiver that pairDevice registered, so it stops reacting once the key is
        // supplied here.
        if(pairReceiver != null) {
            context.unregisterReceiver(pairReceiver);
        }
        Method m = device.getClass().getMethod("setPassKey", int.class);

        // The key must parse as a decimal int, else Integer.parseInt throws NumberFormatException;
        // the reflected call's Boolean result is unboxed and returned.
        return (Boolean) m.invoke(device, Integer.parseInt(key));
    }

    /**
     * 通过反射设置ble设备的配对PIN码
     *
     * @param device 待配对的蓝牙设备
     * @param key 密钥
     * @return 是否成功
     * @throws Exception 执行过程中的异常
     */
    public boolean setDevicePin(BluetoothDevice device, String key) throws Exception {
        if(this.pairReceiver != null) {
            this.context.unregisterReceiver(this.pairReceiver);
        }

        // Same flow as setDevicePassKey, but the PIN is passed as the UTF-8 bytes of the key
        // string rather than as a number.
        Method m = device.getClass().getMethod("setPin", byte[].class);

        return ((Boolean) m.invoke(device, key.getBytes("utf-8")));
    }

    /**
     * 配对设备
     *
     * @param device 待配对的蓝牙设备
     * @param pairCallback 配对回调
     * @param key 密钥
     * @return 是否成功开始配对
     * @throws Exception 执行过程中的异常
     */
    public boolean pairDevice(BluetoothDevice device, PairCallback pairCallback, String key) throws Exception {
        this.pairReceiver = new PairReceiver(device, this.context, key, pairCallback);

        // Registered before createBond so that the pairing-request broadcast raised by bonding
        // reaches the receiver.
        IntentFilter filter = new IntentFilter("android.bluetooth.device.action.PAIRING_REQUEST");
        this.context.registerReceiver(this.pairReceiver, filter);

        Method createBondMethod = device.getClass().getMethod("createBond");
        // createBond reports whether bonding could be started, not whether the devices ended up
        // bonded; the outcome is left to the receiver and callback.
        boolean bonded = (Boolean) createBondMethod.invoke(device);
        return bonded;
    }

    /**
     * 根据蓝牙的mac地址连接蓝牙
     *
     * @param mac 蓝牙mac地址
     * @param connectResponse 连接结果回调
     */
    public void connectDevice(String mac, ConnectResponse connectResponse) {
        // Connection is delegated entirely to BleClient, which reports the result through the
        // given response.
        bleClient.connect(mac, connectResponse);
    }
}
