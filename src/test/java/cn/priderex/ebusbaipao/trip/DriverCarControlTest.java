/*
 * Tests for the driver's car controls on the driver tab. Unlock, lock and horn requests change car
 * record 701 in the store. When that car is marked offline, the app falls back to Bluetooth
 * against a car placed with StandInCar. Teardown removes placed cars and switches Bluetooth back
 * on, so later tests start without either.
 */
package cn.priderex.ebusbaipao.trip;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import cn.priderex.ble.BleClient;
import cn.priderex.ble.StandInCar;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.main.TakingATaxiActivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job "Driver car control": unlock, lock and horn through the server, Bluetooth when it cannot reach the car. */
public class DriverCarControlTest extends TripTestBase {

    @After
    public void takeCarsAway() {
        StandInCar.removeAll();
        BleClient.setBluetoothEnabled(true);
    }

    private TakingATaxiActivity driverWithOrder() {
        addTrip(1, 3, 0);
        TakingATaxiActivity taxi = openTaxi("13800000004", "123456", "已经接到乘客");
        // the car's Bluetooth credentials are fetched with the first order
        long end = System.currentTimeMillis() + 500;
        // This waits 500 ms of wall-clock time, not looper time. The condition holds only once
        // that deadline has passed.
        waitFor(() -> System.currentTimeMillis() > end);
        return taxi;
    }

    private JSONObject car() {
        // The record is looked up on each call, so every assertion sees the server's latest
        // changes.
        return store.find("tripCars", "carId", "701");
    }

    @Test
    public void unlockLockAndHornThroughTheServer() {
        TakingATaxiActivity taxi = driverWithOrder();
        taxi.findViewById(R.id.llUnlockDoor).performClick();
        waitForToast("操作成功");
        assertFalse(car().getBooleanValue("locked"));

        // The toasts are reset, so the next wait cannot match the earlier "操作成功".
        ShadowToast.reset();
        taxi.findViewById(R.id.llLockDoor).performClick();
        waitForToast("操作成功");
        assertTrue(car().getBooleanValue("locked"));

        ShadowToast.reset();
        taxi.findViewById(R.id.llWhistle).performClick();
        waitForToast("操作成功");
        assertNotNull(car().getString("horn_at"));
    }

    @Test
    public void bluetoothOpensTheCarTheServerCannotReach() {
        // The car is marked offline, so the server's unlock fails and the Bluetooth path starts.
        car().put("online", false);
        // A car is placed under the same address that the final assertion reads back.
        StandInCar.place("C8:FD:19:00:07:01", "BSB-0701", "12345678", "00112233445566778899AABBCCDDEEFF", StandInCar.TYPE_TIANDIXING);
        BleClient.setBluetoothEnabled(true);
        TakingATaxiActivity taxi = driverWithOrder();
        taxi.findViewById(R.id.llUnlockDoor).performClick();
        waitForToast("操作失败:车辆不在线");
        waitFor(() -> all(dialog()).contains("用蓝牙开关车门，请先打开蓝牙"));
        tapInDialog("打开蓝牙");
        // The Bluetooth steps are timed, so the looper clock has to move for the connection dialog
        // to appear.
        onClock(() -> all(dialog()).contains("蓝牙连接成功"));
        tapInDialog("确定");
        onClock(() -> "开门成功 !".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(StandInCar.find("C8:FD:19:00:07:01").isLocked());
    }

    /** Lets the main looper's clock run while waiting (the Bluetooth steps are timed). */
    private void onClock(BooleanSupplier condition) {
        // Each poll advances the main looper 200 ms before checking, so delayed posts run between
        // checks.
        waitFor(() -> {
            idleFor(200);
            return condition.getAsBoolean();
        });
    }
}
