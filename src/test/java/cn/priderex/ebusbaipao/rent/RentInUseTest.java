/*
 * Robolectric tests of `RentOrderActivity` for an order already in use: remote door and horn
 * commands, the Bluetooth fallback, returning the car, and cancelling. Each test first calls
 * `orderInUse`, then `orderScreen`. `orderScreen` reads the current request from the API, builds
 * the same intent extras the screen expects, feeds it a location fix and waits until the plate is
 * bound. Assertions check the server-side records in `store` (`rentCars` and the order) rather
 * than the screen alone. Bluetooth tests place a `StandInCar`, and the `@After` method removes it
 * so no car or Bluetooth setting leaks into the next test.
 */
package cn.priderex.ebusbaipao.rent;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;

import cn.priderex.ble.BleClient;
import cn.priderex.ble.StandInCar;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.CarOrderBean;
import cn.priderex.ebusbaipao.bean.RPlaceBean;
import cn.priderex.ebusbaipao.ui.rentacar.PersonActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentOrderActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentOrderPayActivity;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import standin.RentArea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs on the order in use (RentOrderActivity): remote unlock / lock / horn, the Bluetooth
 * fallback, returning the car, cancelling.
 */
public class RentInUseTest extends RentTestBase {

    @After
    public void takeCarsAway() {
        // `StandInCar` and `BleClient` are reached through static calls, so their state would
        // otherwise survive from one test to the next.
        StandInCar.removeAll();
        BleClient.setBluetoothEnabled(true);
    }

    /** The order screen as OrderDetailActivity opens it, after the map's first fix. */
    private RentOrderActivity orderScreen(String plate) {
        // The current request of user 10001 carries the order under `data` and the return places
        // under `list`. An order must already be in use, or there is nothing to read here.
        JSONObject current = api("api/RentCar/getCurrentRequest", "uid", "10001");
        Intent intent = new Intent();
        intent.putExtra("carOrderBean", FastJsonUtils.getSingleBean(current.getJSONObject("data").toJSONString(), CarOrderBean.class));
        // The cast is needed because `putExtra` takes a `Serializable`, while `getBeanList` is
        // typed as a `List`.
        intent.putExtra("rPlaceBeans", (Serializable) FastJsonUtils.getBeanList(current.getJSONArray("list").toJSONString(), RPlaceBean.class));
        RentOrderActivity screen = start(RentOrderActivity.class, intent);
        // The location is handed straight to the screen's listener instead of coming from a
        // provider.
        screen.onMyLocationChange(fix());
        // Waiting on the plate ensures that the order details are bound before any test reads or
        // taps the screen.
        waitFor(() -> plate.equals(text(screen, R.id.tvCarCard)));
        return screen;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The car answers remote commands once the screen knows it has a box (buttons active). */
    private void waitForCarButtons(RentOrderActivity screen) {
        View unlock = screen.findViewById(R.id.llUnlockDoor);
        // The unlock button counts as active only when its background was inflated from
        // `btn_unlocker_car_selector`. The null check comes first because the background may not
        // be set yet.
        waitFor(() -> unlock.getBackground() != null
                && shadowOf(unlock.getBackground()).getCreatedFromResId() == R.drawable.btn_unlocker_car_selector);
    }

    private static void confirmLatestDialog() {
        // Acts on whichever dialog was shown last, so it must run right after the dialog it is
        // meant for appears.
        ShadowDialog.getLatestDialog().findViewById(R.id.mOkAction).performClick();
    }

    private boolean locked(String carId) {
        return record("rentCars", "t_car_id", carId).getBooleanValue("locked");
    }

    @Test
    public void remoteUnlockLockAndHornReachTheCar() {
        String rid = orderInUse("9702");
        RentOrderActivity screen = orderScreen("川A23456");
        assertEquals(order(rid).getString("trade_no"), text(screen, R.id.tvOrderId));
        assertEquals("示例交通集团", text(screen, R.id.tvCompanyName));
        // Remote commands are sent only after the buttons turn active.
        waitForCarButtons(screen);

        screen.findViewById(R.id.llUnlockDoor).performClick();
        // Unlocking first asks the user to confirm that the charging gun is unplugged.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请确认充电枪已拔出"));
        confirmLatestDialog();
        waitForToast("操作成功");
        assertFalse(locked("9702"));

        // The lock step expects the same 操作成功 text, so the earlier toast is cleared to keep it
        // from satisfying the next wait.
        ShadowToast.reset();
        screen.findViewById(R.id.llLockDoor).performClick();
        confirmLatestDialog();
        waitForToast("操作成功");
        assertTrue(locked("9702"));

        ShadowToast.reset();
        // The horn is sent without a confirmation dialog. Its effect shows as a `horn_at` value on
        // the car record.
        screen.findViewById(R.id.llWhistle).performClick();
        waitForToast("操作成功");
        assertNotNull(record("rentCars", "t_car_id", "9702").getString("horn_at"));
    }

    @Test
    public void personalPageOpensFromTheOrderScreen() {
        orderInUse("9702");
        RentOrderActivity screen = orderScreen("川A23456");
        click(screen.findViewById(R.id.mLeftAction));
        Intent next = nextStarted(screen);
        assertEquals(PersonActivity.class.getName(), next.getComponent().getClassName());
        // `nextStarted` only yields the intent, so the test starts `PersonActivity` itself with
        // that intent.
        PersonActivity person = start(PersonActivity.class, next);
        waitFor(() -> texts(person.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("我的", "张三", "13800000001")));
    }

    private RentOrderActivity offlineCarWithBluetooth(String authCode) {
        record("rentCars", "t_car_id", "9701").put("online", false);
        StandInCar.place("C8:FD:19:00:97:01", "BSB-9701", authCode, "00112233445566778899AABBCCDDEEFF", "basiba-tiandixing");
        orderInUse("9701");
        RentOrderActivity screen = orderScreen("川A12345");
        waitForCarButtons(screen);
        // the screen offers Bluetooth once the car's credentials (api/RentCar/getBleMac) are in
        waitFor(() -> btMac(screen) != null);
        screen.findViewById(R.id.llUnlockDoor).performClick();
        confirmLatestDialog();
        // The failed remote command is reported first, and then a dialog offers Bluetooth.
        waitForToast("操作失败:车辆不在线");
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(screen.getString(R.string.use_ble_hint)));
        confirmLatestDialog(); // 打开蓝牙
        // Returns while the connection attempt is still running; callers wait for its result
        // dialog.
        return screen;
    }

    private static String btMac(RentOrderActivity screen) {
        try {
            // `mBtMac` is private, so it is read through reflection. A renamed field turns into an
            // unchecked exception, which lets the helper be used inside a `waitFor` lambda.
            java.lang.reflect.Field f = RentOrderActivity.class.getDeclaredField("mBtMac");
            f.setAccessible(true);
            return (String) f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void bluetoothUnlocksTheCarWhenTheServerCannotReachIt() {
        offlineCarWithBluetooth("12345678");
        waitOnClock(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("蓝牙连接成功"));
        // Confirming the connected dialog sends the unlock over Bluetooth.
        confirmLatestDialog();
        waitOnClock(() -> "开门成功 !".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(StandInCar.find("C8:FD:19:00:97:01").isLocked());
    }

    @Test
    public void bluetoothWithAWrongAuthCodeFailsToConnect() {
        offlineCarWithBluetooth("87654321");
        waitOnClock(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("蓝牙连接失败"));
        assertTrue(StandInCar.find("C8:FD:19:00:97:01").isLocked());
    }

    /** The return place's marker on the map, tapped, and its info window tapped. */
    private void tapReturnPlace(RentOrderActivity screen, String placeId) throws Exception {
        // Searches the map's markers for the return place with this id, taps it and then taps its
        // info window. If no marker matches, it fails with the id instead of a null pointer.
        AMap map = ((MapView) screen.findViewById(R.id.map)).getMap();
        for (Marker m : markers(map)) {
            if (m.getObject() instanceof RPlaceBean && placeId.equals(((RPlaceBean) m.getObject()).getT_rent_place_id())) {
                tap(map, m);
                infoWindow(map, m).findViewById(R.id.ll_retacar_window).performClick();
                return;
            }
        }
        throw new AssertionError("no marker for " + placeId);
    }

    @Test
    public void carReturnedAtAPlaceIsBilledAndGoesToPaying() throws Exception {
        String rid = orderInUse("9701");
        store.clockOffsetMillis += 2 * 3600 * 1000L; // two hours of driving
        RentOrderActivity screen = orderScreen("川A12345");
        // `llConfirm` puts the screen into return mode before a place can be picked.
        screen.findViewById(R.id.llConfirm).performClick();
        tapReturnPlace(screen, "8002");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否确认还车"));
        confirmLatestDialog();

        Intent[] next = new Intent[1];
        // A one-slot array holds the intent because a lambda cannot assign a local. The started
        // intent is captured as soon as it is not null.
        waitOnClock(() -> (next[0] = nextStarted(screen)) != null);
        assertEquals(RentOrderPayActivity.class.getName(), next[0].getComponent().getClassName());
        JSONObject request = order(rid);
        // Status 3 means returned and waiting for payment, the same state the pay tests start
        // from.
        assertEquals(3, request.getIntValue("status"));
        assertEquals("8002", request.getString("t_return_place_id"));
        assertTrue(request.getDoubleValue("total_fee") > 20); // time fee + 20 for returning elsewhere
        assertEquals(20.0, request.getDoubleValue("cross_return_fee"), 0.001);
        // After the return, the car's record moves to the place it was returned at.
        assertEquals("8002", record("rentCars", "t_car_id", "9701").getString("t_rent_place_id"));
    }

    @Test
    public void carThatNeedsAnAdministratorIsTakenBackByThem() throws Exception {
        // Car 9703 cannot be returned by the user alone: the dialog offers to notify an
        // administrator instead.
        String rid = orderInUse("9703");
        RentOrderActivity screen = orderScreen("川A34567");
        screen.findViewById(R.id.llConfirm).performClick();
        tapReturnPlace(screen, "8002");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否通知管理员还车"));
        confirmLatestDialog();
        waitForToast("还车请求通知成功");

        // `RentArea.adminConfirmReturn` acts as the administrator and reports whether the return
        // was confirmed. Only then does the screen move on to payment.
        assertTrue(RentArea.adminConfirmReturn(store, rid));
        Intent[] next = new Intent[1];
        waitOnClock(() -> (next[0] = nextStarted(screen)) != null);
        assertEquals(RentOrderPayActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void unlockedCarCannotBeReturned() throws Exception {
        orderInUse("9701");
        // The car record is left unlocked, so the return confirmed below must be refused.
        record("rentCars", "t_car_id", "9701").put("locked", false);
        RentOrderActivity screen = orderScreen("川A12345");
        screen.findViewById(R.id.llConfirm).performClick();
        tapReturnPlace(screen, "8001");
        confirmLatestDialog();
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("车门未锁，请先锁车后再还车"));
    }

    @Test
    public void orderPickedUpMinutesAgoIsCancelled() {
        String rid = orderInUse("9702");
        RentOrderActivity screen = orderScreen("川A23456");
        View cancel = screen.findViewById(R.id.mRightAction);
        // The cancel action is tapped only once its label is shown.
        waitFor(() -> screen.findViewById(R.id.mRightLabel).isShown());
        cancel.performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否取消订单?"));
        confirmLatestDialog();
        waitForToast("取消订单成功");
        assertTrue(screen.isFinishing());
        // A cancelled order gets status -1, and the car goes back to status 2.
        assertEquals(-1, order(rid).getIntValue("status"));
        assertEquals(2, record("rentCars", "t_car_id", "9702").getIntValue("status"));
    }

    @Test
    public void orderPickedUpLongerAgoCannotBeCancelled() {
        String rid = orderInUse("9702");
        // Twenty minutes is past the 15-minute cancel limit stated in the toast, so the order
        // stays in use with status 1.
        store.clockOffsetMillis += 20 * 60 * 1000L;
        RentOrderActivity screen = orderScreen("川A23456");
        waitFor(() -> screen.findViewById(R.id.mRightLabel).isShown());
        screen.findViewById(R.id.mRightAction).performClick();
        confirmLatestDialog();
        waitForToast("取车已超过15分钟，请还车后结算");
        assertEquals(1, order(rid).getIntValue("status"));
    }
}
