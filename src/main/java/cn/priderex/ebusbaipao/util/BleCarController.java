/*
 * Drives a Bluetooth LE link to a car's door unit. One of two codecs is picked by device type, the
 * controller connects by MAC address, finds the read and write characteristics, subscribes to
 * notifications, and then runs a two-step authentication before door commands are accepted. BLE
 * callbacks decode replies through the codec and post numbered messages to a main-looper Handler,
 * which updates a progress dialog, shows toasts and uploads status reports to a server. One shared
 * retry counter turns connect, subscribe and write failures into at most three reconnects. Every
 * packet carries a sequence number that the codec advances after each build.
 */
package cn.priderex.ebusbaipao.util;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.priderex.ble.BleClient;
import cn.priderex.ble.connect.response.BleConnectResponse;
import cn.priderex.ble.connect.response.BleNotifyResponse;
import cn.priderex.ble.connect.response.BleWriteResponse;
import cn.priderex.ble.model.BleGattCharacter;
import cn.priderex.ble.model.BleGattProfile;
import cn.priderex.ble.model.BleGattService;
import cn.priderex.ebusbaipao.BaseApplication;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.RequestDialog;
import cn.priderex.ebusbaipao.widget.ble.BleCommandCodec;
import cn.priderex.ebusbaipao.widget.ble.BleCommandResult;
import cn.priderex.ebusbaipao.widget.ble.BleDataUtil;
import cn.priderex.ebusbaipao.widget.ble.BleProtocol;
import cn.priderex.ebusbaipao.widget.ble.SipudaCommandCodec;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import java.util.List;
import java.util.UUID;

import okhttp3.Call;

/**
 * @description: 蓝牙开关门控制类
 */

public class BleCarController {

    private static final String TAG = BleCarController.class.getSimpleName();
    /**
     * 更新连接进度
     */
    private final static int MSG_CONNECTING = 1;
    private final static int MSG_PAIRING = 2;
    private final static int MSG_CONNECTED = 3;
    private final static int MSG_RETRY = 4;
    /**
     * Posted instead of MSG_CONNECTING when connect() runs with a non-zero retry count, so the
     * dialog can show which attempt this is.
     */
    private final static int MSG_RECONNECTING = -1;
    /**
     * 结果：开关门，请求状态
     */
    private static final int MSG_OPEN_FAILED = 0x07;
    private static final int MSG_LOCK_FAILED = 0x08;
    private static final int MSG_STATUS_FAILED = 0x09;
    private static final int MSG_OPEN_OK = 0x0e;
    private static final int MSG_LOCK_OK = 0x10;
    private static final int MSG_UPLOAD_STATUS = 0x14;
    private static final int MSG_DOOR_PROGRESS = 0x16;
    /**
     * Used when the MAC is blank or either authentication step fails; unlike MSG_RETRY it never
     * leads to another connect attempt.
     */
    private static final int MSG_CONNECT_FAILED = 0x18;
    private static final int MSG_OPERATION_OK = 0x19;
    private static final int MSG_OPERATION_FAILED = 0x1A;

    /**
     * create() and the constructor compare these ignoring case, so "BASIBA-SIPUDA" also matches;
     * any other type gets no controller.
     */
    private static final String TYPE_TIANDIXING = "basiba-tiandixing";
    private static final String TYPE_SIPUDA = "basiba-sipuda";
    final private Context context;
    private BleClient bleClient;
    /**
     * closeBluetooth sets this to null after disconnecting, and connect() then reports failure
     * instead of connecting.
     */
    private String macAddress;
    private String authKey;
    private String carId;
    private BluetoothDevice bluetoothDevice;
    /**
     * 应用层发包序号
     */
    private int sendSeq = 0;
    /**
     * All four UUIDs start with the same value and are overwritten by service discovery before any
     * notify or write uses them.
     */
    private String writeServiceUuid;
    private String writeCharUuid;
    private String serviceUuid;
    private String readCharUuid;

    /**
     * Set once in the constructor; its concrete type also picks the discovery method in connect()
     * and decides whether status reports get an acknowledgement.
     */
    private BleProtocol commandCodec;

    private final RequestDialog dialog;
    /**
     * Shared by connect, subscribe and write failures; reset to 0 on MSG_CONNECTED or once the
     * retry limit is passed.
     */
    private int retryCount = 0;

    /**
     * Returns null for any device type other than the two known ones, so callers must check the
     * result; a non-null controller has already started connecting. The command is the one the
     * dialog button resends, with -1 meaning none.
     */
    public static BleCarController create(final Context context, String mac, String key, byte[] secretKey, String carId, String deviceType, final int command) {
        // 只认两种设备类型
        if (TYPE_TIANDIXING.equalsIgnoreCase(deviceType) ||
                TYPE_SIPUDA.equalsIgnoreCase(deviceType)) {
        } else {
            return null;
        }

        return new BleCarController(context, mac, key, secretKey, carId, deviceType, command);
    }

    private BleCarController(final Context context, String mac, String key, byte[] secretKey, String carId, String deviceType, final int command) {
        this.context = context;
        this.macAddress = mac;
        this.authKey = key;
        this.carId = carId;
        // The type check here is case-insensitive, matching create(): a mixed-case TIANDIXING
        // type gets the Tiandixing codec.
        if (TYPE_TIANDIXING.equalsIgnoreCase(deviceType)) {
            this.commandCodec = new BleCommandCodec(context, secretKey);
        } else {
            this.commandCodec = new SipudaCommandCodec(context, secretKey);
        }
        // The button replays the command given to create() with progress shown, unless it is -1;
        // the dialog itself only appears when a command posts progress.
        dialog = new RequestDialog(context)
                .setSingleButtonNoBottomLabel(R.string.dialog_sure, false)
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (command != -1) {
                            sendCommand(command, null, true);
                        }
                    }
                });

        this.writeServiceUuid = "2f2dfff0-2e85-649d-3545-3586428f5da3";
        this.serviceUuid = "2f2dfff0-2e85-649d-3545-3586428f5da3";
        this.writeCharUuid = "2f2dfff0-2e85-649d-3545-3586428f5da3";
        this.readCharUuid = "2f2dfff0-2e85-649d-3545-3586428f5da3";

        // connect() runs from the constructor. The handler field is already set at this point
        // because field initializers run before the constructor body, even though it is declared
        // further down.
        bleClient = BleClient.getInstance(context);
        connect();
    }

    /**
     * Bound to the application's main looper, so every case below runs on the UI thread whichever
     * BLE callback thread posted the message; all dialog and toast work goes through here.
     */
    private Handler handler = new Handler(BaseApplication.getInstance().getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONNECTING:
                    dialog.setSubMessage("开始连接蓝牙", true);
                    break;
                case MSG_RECONNECTING:
                    dialog.setSubMessage("正在进行第" + retryCount + "次重新连接", true);
                    break;
                case MSG_PAIRING:
                    dialog.setSubMessage("蓝牙配对中", true);
                    break;
                case MSG_CONNECTED:
                    // A successful authentication clears the counter, so a later failure gets a
                    // fresh set of three retries.
                    retryCount = 0;
                    dialog.setSubMessage("蓝牙连接成功", false)
                            .setSingleButtonNoBottomLabel(R.string.dialog_sure, true);
                    break;
                case MSG_RETRY:
                    // Trace: the first attempt fails, the counter becomes 1 and connect() shows
                    // "第1次"; failures 2 and 3 reconnect the same way; on the fourth failure the
                    // counter becomes 4, which is more than 3, so it resets to 0 and the failure
                    // text is shown.
                    retryCount++;
                    if (retryCount <= 3) {
                        connect();
                    } else {
                        retryCount = 0;
                        dialog.setSubMessage("蓝牙连接失败", false);
                    }
                    break;
                case MSG_CONNECT_FAILED:
                    dialog.setSubMessage("蓝牙连接失败", false)
                            .setSingleButtonNoBottomLabel(R.string.dialog_sure, true);
                    break;
                case MSG_UPLOAD_STATUS:
                    // msg.obj holds the codec's raw frame; a null frame is not uploaded.
                    byte[] data = (byte[]) msg.obj;
                    if (data != null) {
                        LogUtils.i(TAG, "BLE -uploadingCarStatus 服务器回传的信息 - " + BleDataUtil.bytesToHex(data));
                        uploadCarStatus(data);
                    }
                    break;
                case MSG_OPERATION_OK:
                case MSG_OPERATION_FAILED:
                    // Success and failure share one dismiss-and-toast path and differ only in the
                    // toast text; the text in msg.obj is not shown.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtils.showLongToast(msg.what == MSG_OPERATION_OK ? "操作成功 !" : "操作失败");
                    break;
                case MSG_OPEN_OK:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtils.showLongToast("开门成功 !");
                    break;
                case MSG_LOCK_OK:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtils.showLongToast("锁门成功 !");
                    break;
                case MSG_DOOR_PROGRESS:
                    if (dialog != null) {
                        // context must be an Activity here because it is cast without a check;
                        // once the activity is finishing the dialog is not shown, but its text is
                        // still updated.
                        if (!((Activity) context).isFinishing() && !dialog.isShowing()) {
                            dialog.show();
                        }
                        // msg.obj is the command number from sendCommand; only 10 and 11 change
                        // the text, so other commands, such as the authentication steps, only make
                        // sure the dialog is on screen.
                        switch ((Integer)msg.obj) {
                            case 10: // 开门
                                dialog.setSubMessage("正在开车门", true)
                                        .setSingleButtonNoBottomLabel(R.string.dialog_sure, false);
                                break;
                            case 11: // 锁门
                                dialog.setSubMessage("正在锁车门", true)
                                        .setSingleButtonNoBottomLabel(R.string.dialog_sure, false);
                                break;
                        }
                    }
                    break;
                case MSG_STATUS_FAILED:
                case MSG_OPEN_FAILED:
                case MSG_LOCK_FAILED:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // msg.obj is the failure text built in handleCommandResult.
                    ToastUtils.showLongToast((String)msg.obj);
                    break;
            }
        }
    };

    /**
     * 上传车辆状态
     * @param byteArray
     */
    private void uploadCarStatus(byte[] byteArray) {
        // 是否联网
        if (!NetworkUtils.isConnected())
            return;

        // Reached only with a network connection; otherwise the frame is dropped and never queued
        // for later.
        SPUtils eBusSp = new SPUtils("ebus_service");
        String sessionKey = eBusSp.getString("sessionKey");
        String data = BleDataUtil.bytesToHex(byteArray);
        LogUtils.i(TAG, "BLE -uploadingCarStatus蓝牙上传车辆状态的参数 data - " + data);
        // Sends the stored session key, the car id and the hex frame; both outcomes are only
        // logged, so a failed upload does not affect the BLE flow.
        HttpRequestBuilder.post().addParams("sessionKey", sessionKey)
                .addParams("t_car_id", carId)
                .addParams("data", data)
                .url(UserUtils.UPLOAD_CAR_STATUS_URL)
                .tag(BleCarController.this)
                .build()
                .execute(new BaseCallback() {

                    @Override
                    public void onResponse(Object response, int id) {
                        logResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(TAG, "BLE -uploadingCarStatus蓝牙上传车辆状态 onError - " + e);
                    }

                    public void logResponse(String response, int id) {
                        LogUtils.i(TAG, "BLE -uploadingCarStatus蓝牙上传车辆状态 onResponse - " + response);
                    }
                });
    }

    /**
     * Used for BleCommandCodec. It takes the last service the profile lists and uses it for both
     * notify and write, so the profile must hold at least one service.
     */
    private void onServicesFound(int code, BleGattProfile profile) {
        // 注意：需要确保服务发现成功后，才能进行通道的打开操作
        LogUtils.i(TAG, "BLE - 建立连接");
        List<BleGattService> serviceList = profile.getServices();
        BleGattService service = serviceList.get(serviceList.size() - 1); // 获得最后一个服务
        serviceUuid = service.getUuid().toString(); // 获得服务uuid
        writeServiceUuid = serviceUuid;

        // 获得读写uuid
        List<BleGattCharacter> characterList = service.getCharacters(); // 获得指定服务下所有的通道
        for (BleGattCharacter character : characterList) {
            // A character is the read channel when its property equals exactly 16 or 2; otherwise
            // it is the write channel if bit 8 or bit 4 is set. A later match overwrites an
            // earlier one, so the last matching character wins.
            if (character.getProperty() == 16 ||
                    character.getProperty() == 2) { // 读uuid，指令通信
                readCharUuid = character.getUuid().toString();
            } else if ((character.getProperty() & 8) == 8 ||
                    (character.getProperty() & 4) == 4) { // 写uuid，指令通信
                writeCharUuid = character.getUuid().toString();
            }

        }
        LogUtils.i(TAG, "BLE - 建立连接 成功 - uuid：" + serviceUuid +
                "\\n read_uuid:" + readCharUuid +
                "\\n write_uuid:" + writeCharUuid);
        // Pairing status is posted before subscribing; authentication begins only after the
        // subscription succeeds.
        this.handler.sendEmptyMessage(MSG_PAIRING); // 开始配对
        subscribeNotify();
    }

    /**
     * Used for any codec other than BleCommandCodec. Write and notify live in two fixed services,
     * and both must be present in the profile.
     */
    private void onCustomServicesFound(int code, BleGattProfile profile) {
        // 注意：需要确保服务发现成功后，才能进行通道的打开操作
        LogUtils.i(TAG, "BLE - 建立连接");
        writeServiceUuid = "0000ffe5-0000-1000-8000-00805f9b34fb";
        serviceUuid = "0000ffe0-0000-1000-8000-00805f9b34fb";

        // 获得读写uuid
        List<BleGattCharacter> characterList = profile.getService(UUID.fromString(writeServiceUuid)).getCharacters(); // 获得指定服务下所有的通道
        for (BleGattCharacter character : characterList) {
            // The last character with bit 8 or bit 4 set becomes the write channel.
            if ((character.getProperty() & 8) == 8 ||
                    (character.getProperty() & 4) == 4) { // 写uuid，指令通信
                writeCharUuid = character.getUuid().toString();
            }

        }

        characterList = profile.getService(UUID.fromString(serviceUuid)).getCharacters(); // 获得指定服务下所有的通道
        for (BleGattCharacter character : characterList) {
            // The last character with bit 0x10 set in the read service becomes the notify channel.
            if ((character.getProperty() & 0x10) == 16) { // 读uuid，指令通信
                readCharUuid = character.getUuid().toString();
            }
        }
        LogUtils.i(TAG, "BLE - 建立连接 成功 - uuid：" + serviceUuid +
                "\\n read_uuid:" + readCharUuid +
                "\\n write_uuid:" + writeCharUuid);
        this.handler.sendEmptyMessage(MSG_PAIRING); // 开始配对
        subscribeNotify();
    }

    /**
     * 连接
     */
    private void connect() {
        // A blank MAC, including one cleared by closeBluetooth, fails at once without touching the
        // retry counter.
        if (isBlank(macAddress)) {
            this.handler.sendEmptyMessage(MSG_CONNECT_FAILED);
            LogUtils.i(TAG, "BLE - mac地址为空");
        } else {
            if (this.retryCount > 0)
                this.handler.sendEmptyMessage(MSG_RECONNECTING);
            else
                this.handler.sendEmptyMessage(MSG_CONNECTING);
            LogUtils.i(TAG, "BLE - 开始连接 MAC -  " + macAddress);
            bleClient.connect(macAddress, new BleConnectResponse() {
                @Override
                public void onResponse(int code, BleGattProfile data) {
                    LogUtils.i(TAG, "BLE - 建立连接 code - " + code);
                    // Code 0 means the link and profile are ready; any other code goes through the
                    // shared retry path.
                    if (code == 0) {
                        if (commandCodec instanceof BleCommandCodec) {
                            onServicesFound(code, data);
                        } else {
                            onCustomServicesFound(code, data);
                        }
                    } else {
                        // 连接失败，交给重连逻辑处理
                        handler.sendEmptyMessage(MSG_RETRY);
                        LogUtils.i(TAG, "BLE - 建立连接 失败");
                    }

                }
            });
        }

    }

    /**
     * 订阅、生成二级密钥
     */
    private void subscribeNotify() {
        LogUtils.i(TAG, "BLE - 开始订阅");
        // Uses the UUIDs found during discovery, so this must run only after onServicesFound or
        // onCustomServicesFound has set them. Each notified frame is decoded by the codec and
        // handled in handleCommandResult.
        bleClient.notify(macAddress, UUID.fromString(serviceUuid), UUID.fromString(readCharUuid), new BleNotifyResponse() {
            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                LogUtils.i(TAG, "BLE - onNotify - " + BleDataUtil.bytesToHex(value));
                BleCommandResult result = commandCodec.parseResponse(value);
                handleCommandResult(result);
            }

            @Override
            public void onResponse(int code) {
                if (code == 0) {
                    LogUtils.i(TAG, "BLE - 订阅成功，开始首次鉴权...");
                    // The first authentication, command 1, is sent one second after the
                    // subscription succeeds; a failed subscription retries the whole connection
                    // instead.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Each char is narrowed to its low 8 bits, so "AB" becomes {0x41,
                            // 0x42}, and any char above 0xFF loses its high byte.
                            byte[] authKeyBytes = new byte[authKey.toCharArray().length];
                            for (int i = 0; i < authKeyBytes.length; i++) {
                                authKeyBytes[i] = (byte) authKey.charAt(i);
                            }
                            sendCommand(1, authKeyBytes, true); // 首次鉴权
                        }
                    }, 1000);

                } else {
                    handler.sendEmptyMessage(MSG_RETRY);
                    LogUtils.i(TAG, "BLE - onResponse - 订阅失败");
                }
            }
        });

    }

    /**
     * 消息处理
     * @param result
     */
    private void handleCommandResult(final BleCommandResult result) {
        StringBuilder sb;

        // Frames the codec marks as illegal are ignored before the success check.
        if(result.getCommandType() == BleCommandResult.CommandType.ILLEGAL_DATA) {
            return;
        }
        if (result.isSuccess()) {
            switch (result.getCommandType()) {
                case AUTH:
                    sb = new StringBuilder()
                            .append("")
                            .append("\n首次鉴权成功");
                    LogUtils.i(TAG, "BLE - " + sb.toString());
                    break;
                case SECOND_AUTH:
                    // Only after second authentication does the dialog report a connection and the
                    // retry counter reset.
                    handler.sendEmptyMessage(MSG_CONNECTED); // 可以下发命令
                    sb = new StringBuilder()
                            .append("")
                            .append("\n二次鉴权成功,可以下发控制指令！");
                    LogUtils.i(TAG, "BLE - " + sb.toString());
                    break;
                case OPEN_DOOR_RES:
                    sb = new StringBuilder()
                            .append("")
                            .append("\n开门成功！");
                    LogUtils.i(TAG, "BLE - " + sb.toString());
                    handler.sendEmptyMessage(MSG_OPEN_OK); // 开门成功
                    break;
                case LOCK_DOOR_RES:
                    sb = new StringBuilder()
                            .append("")
                            .append("\n锁门成功：")
                            .append(result.getAddress());
                    LogUtils.i(TAG, "BLE - " + sb.toString());
                    handler.sendEmptyMessage(MSG_LOCK_OK);
                    break;
                case DOOR_OPERATION:
                    sb = new StringBuilder()
                            .append("")
                            .append(result.getAddress());
                    LogUtils.i(TAG, "BLE - " + sb.toString());
                    handler.obtainMessage(MSG_OPERATION_OK, sb.toString()).sendToTarget();
                    break;
                case STATUS_QUERY:
                    sb = new StringBuilder()
                            .append("")
                            .append("\n车辆状态：")
                            .append(result.getAddress());
                    LogUtils.i(TAG, "BLE xxx 5-6- " + sb.toString());
                    break;
                case STATUS_REPORT:
                    sb = new StringBuilder()
                            .append("")
                            .append("\n车辆状态上报：")
                            .append(result.getAddress());
                    LogUtils.i(TAG, "BLE xxx 7 0xa0- " + sb.toString());

                    // The raw frame goes to the handler, which uploads it from the main thread.
                    handler.obtainMessage(MSG_UPLOAD_STATUS, result.getRawData()).sendToTarget();

                    // Only SipudaCommandCodec devices get an acknowledgement, command 55, sent
                    // without progress so the dialog is not shown for it.
                    if (commandCodec instanceof SipudaCommandCodec) {
                        sendCommand(55, null, false); // 应答状态上报
                    }

                    break;
                case POSITION_REPORT:
                    sb = new StringBuilder()
                            .append("")
                            .append("\n位置状态上报：")
                            .append(result.getAddress());
                    LogUtils.i(TAG, "BLE xxx 8 0xb0- " + sb.toString());

                    handler.obtainMessage(MSG_UPLOAD_STATUS, result.getRawData()).sendToTarget();
                    break;
                case POSITION_QUERY:
                    sb = new StringBuilder()
                            .append("")
                            .append("\n位置查询状态上报：")
                            .append(result.getAddress());
                    LogUtils.i(TAG, "BLE xxx 9- " + sb.toString());

                    handler.obtainMessage(MSG_UPLOAD_STATUS, result.getRawData()).sendToTarget();
                    break;
                case ILLEGAL_DATA:
                    sb = new StringBuilder()
                            .append("")
                            .append("\n接收到终端上传错误：")
                            .append(result.getAddress());
                    LogUtils.i(TAG, "BLE xxx 0- " + sb.toString());
                    break;
            }
            // 首次识别成功才能进行二次鉴权
            if (result.getCommandType() == BleCommandResult.CommandType.AUTH) {
                LogUtils.i(TAG, "开始二次鉴权");
                sendCommand(2, result.getData(), true);
            }
        } else {
            switch (result.getCommandType()) {
                case AUTH:
                    sb = new StringBuilder()
                            .append("")
                            .append("首次鉴权失败,连接断开！");
                    LogUtils.i(TAG, "BLE - " + sb.toString());
                    // Authentication failures skip retrying: the dialog shows failure, and the
                    // link is closed, which also clears macAddress.
                    handler.sendEmptyMessage(MSG_CONNECT_FAILED);
                    closeBluetooth();
                    break;
                case SECOND_AUTH:
                    sb = new StringBuilder()
                            .append("")
                            .append("二次鉴权失败，连接断开！");
                    LogUtils.i(TAG, "BLE - " + sb.toString());
                    handler.sendEmptyMessage(MSG_CONNECT_FAILED);
                    closeBluetooth();
                    break;
                case OPEN_DOOR_RES:
                    sb = new StringBuilder()
                            .append("")
                            .append(result.getAddress());
                    LogUtils.i(TAG, "BLE - " + sb.toString());
                    Message msg = Message.obtain();
                    msg.what = MSG_OPEN_FAILED;
                    // The text taken from getAddress becomes the toast message shown by the
                    // handler.
                    msg.obj = sb.toString();
                    handler.sendMessage(msg);
                    break;
                case LOCK_DOOR_RES:
                    sb = new StringBuilder()
                            .append("")
                            .append(result.getAddress());
                    LogUtils.i(TAG, "BLE - " + sb.toString());
                    Message msgLock = Message.obtain();
                    msgLock.what = MSG_LOCK_FAILED;
                    msgLock.obj = sb.toString();
                    handler.sendMessage(msgLock);
                    break;
                case DOOR_OPERATION:
                    sb = new StringBuilder()
                            .append("")
                            .append(result.getAddress());
                    LogUtils.i(TAG, "BLE - " + sb.toString());
                    handler.obtainMessage(MSG_OPERATION_FAILED, sb.toString()).sendToTarget();
                    break;
                case STATUS_QUERY:
                    sb = new StringBuilder()
                            .append("")
                            .append("查询车辆状态失败!");
                    LogUtils.i(TAG, "BLE - " + sb.toString());
                    Message msgStatus = Message.obtain();
                    msgStatus.what = MSG_STATUS_FAILED;
                    msgStatus.obj = sb.toString();
                    handler.sendMessage(msgStatus);
                    break;
            }
        }
    }

    /**
     * 关闭蓝牙
     */
    public void closeBluetooth() {
        LogUtils.i(TAG, "BLE - closeBluetooth - ");
        // macAddress is cleared only when Bluetooth is on and a disconnect was issued. After that,
        // later calls return here and connect() reports failure.
        if (macAddress == null) {
            return;
        }
        if (bleClient.isBluetoothOpened()) {
            LogUtils.i(TAG, "BLE - closeBluetooth mBtMac - " + macAddress);
            bleClient.disconnect(macAddress);
            macAddress = null;
        }
    }

    /**
     * isProgress posts the command number to the dialog first. The packet is built with the
     * current sequence number, then the codec's nextSequence gives the next one, so every built
     * packet moves the sequence on even if its write fails.
     */
    public void sendCommand(final int command, byte[] data, boolean isProgress) {
        if (isProgress)
            sendStateMessage(command);
        final byte packet[] = commandCodec.buildCommand(command, data, sendSeq);
        LogUtils.i(TAG, BleDataUtil.bytesToHex(packet));
        sendSeq = commandCodec.nextSequence(sendSeq);
        bleClient.write(macAddress, UUID.fromString(writeServiceUuid), UUID.fromString(writeCharUuid), packet, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                if (code == 0) {
                    LogUtils.i(TAG, "BLE - 发送成功");
                } else {
                    // A failed write counts as a connection failure: reconnecting repeats
                    // discovery and both authentication steps, and the command itself is not sent
                    // again.
                    handler.sendEmptyMessage(MSG_RETRY);
                    LogUtils.i(TAG, "BLE - 发送失败");
                }

            }
        });

    }

    private void sendStateMessage(final int state) {
        Message msg = Message.obtain();
        msg.what = MSG_DOOR_PROGRESS;
        // The int command is autoboxed, so the handler reads it back with an Integer cast.
        msg.obj = state;
        handler.sendMessage(msg);
    }

    /**
     * Only null or the empty string count as blank; a whitespace-only MAC is passed on to connect.
     */
    private boolean isBlank(String str) {
        return str == null || "".equals(str);
    }
}
