/*
 * Auto-answers a Bluetooth pairing request for one chosen device with a fixed PIN. It keeps the
 * target's address and name from construction. On each pairing-request broadcast it checks the
 * device against them, stops the broadcast, sets the PIN through BleManager and reports the result
 * to the optional callback.
 */
package cn.priderex.ebusbaipao.widget.ble;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class PairReceiver extends BroadcastReceiver {

    private String pinCode;
    private Context context;
    private String deviceName;
    private String deviceAddress;
    private PairCallback callback;

    /**
     * The address and name are read once here, so later matches use the device's name as it was at
     * construction time.
     */
    public PairReceiver(BluetoothDevice device, Context mContext, String pinCode, PairCallback callback) {
        deviceAddress = device.getAddress();
        deviceName = device.getName();
        context = mContext;
        this.pinCode = pinCode;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // The device name is compared with TextUtils.equals, so a device whose name is null on
        // both sides still counts as a match.
        if (action.equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {// 如果接收到配对请求的广播
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // 判断这个设备是否是该程序所指定的目标设备
            if (device.getAddress().equals(deviceAddress) && TextUtils.equals(device.getName(), deviceName)) {

                try {
                    // 自动配对，设置Pin值（获取 BluetoothDevice.ACTION_PAIRING_REQUEST 意图之后使用，并判断是不是我们需要配对的设备）
                    abortBroadcast();
                    // abortBroadcast comes first so the ordered pairing broadcast does not reach
                    // lower-priority receivers. The result passed to the callback is whatever
                    // setDevicePin returns.
                    boolean result = BleManager.getInstance(this.context).setDevicePin(device, this.pinCode);
                    if (callback != null) {
                        callback.onPaired(result);
                    }
                } catch (Exception e) {
                    // If any step throws, the exception is only printed and the callback is never
                    // invoked.
                    e.printStackTrace();
                }
            }
        }
    }

}
