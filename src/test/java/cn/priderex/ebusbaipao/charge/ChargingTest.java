/*
 * Tests starting a charge from the scanner screen, by a scanned or a typed pile code, and watching
 * and stopping a running charge. The scanner's launched intent opens the charging screen, and
 * openPile waits until the gun label is filled before the pile counts as loaded. Running charges
 * are created with startCharge and opened with chargeType 2 and the current order. passMinutes
 * moves the server clock on so that the figures grow. Gun and order states are read back from the
 * server's store.
 */
package cn.priderex.ebusbaipao.charge;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.ChargeOrder;
import cn.priderex.ebusbaipao.ui.charge.ChargeZxingActivity;
import cn.priderex.ebusbaipao.ui.charge.ChargedOrderPayActivity;
import cn.priderex.ebusbaipao.ui.charge.ChargingInActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs "Scan a pile code or type it, start charging" and "Watch charging, stop charging". */
public class ChargingTest extends ChargeTestBase {

    private ChargingInActivity openPile(ChargeZxingActivity scanner) {
        ChargingInActivity charging = start(ChargingInActivity.class, waitForStarted(scanner));
        // Every gun label ("单枪", "双枪", "B枪") ends with "枪", so this waits for any pile's info to
        // load.
        waitFor(() -> text(charging, R.id.tv_charging_epile_point).endsWith("枪"));
        return charging;
    }

    /**
     * Returns the scanner so that the caller can wait for its next screen or its toast.
     */
    private ChargeZxingActivity typeCode(String code) {
        ChargeZxingActivity scanner = start(ChargeZxingActivity.class, null);
        ((EditText) scanner.findViewById(R.id.et_qr_code)).setText(code);
        scanner.findViewById(R.id.tv_confirm).performClick();
        return scanner;
    }

    /** The figures strip of the charging screen (scrolled through): name -> value. */
    private static Map<String, String> figures(ChargingInActivity charging) {
        RecyclerView list = charging.findViewById(R.id.rv_list);
        Map<String, String> out = new LinkedHashMap<>();
        // Only cells on screen have holders, so each position is scrolled to and the looper idled
        // before it is read; cells still without a holder are skipped. The LinkedHashMap keeps the
        // strip's order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder cell = list.findViewHolderForAdapterPosition(i);
            if (cell != null) {
                out.put(text(cell.itemView, R.id.tv_charging_name), text(cell.itemView, R.id.tv_charging_desc));
            }
        }
        return out;
    }

    /** The energy charged so far as the strip shows it ("30.23kw/h"). */
    private static double energy(ChargingInActivity charging) {
        String value = figures(charging).get("充电电量");
        // A missing figure counts as 0, so waitFor keeps polling; otherwise the unit is stripped,
        // as in "30.23kw/h" giving 30.23.
        return value == null ? 0 : Double.parseDouble(value.replace("kw/h", ""));
    }

    private JSONObject gun(String gunId) {
        synchronized (store) {
            // Searches every pile's guns for the id under the store's lock and returns the stored
            // object itself, or null if there is no match.
            for (JSONObject pile : store.list("chargePiles")) {
                for (Object g : pile.getJSONArray("guns")) {
                    if (gunId.equals(((JSONObject) g).getString("e_epile_id"))) {
                        return (JSONObject) g;
                    }
                }
            }
            return null;
        }
    }

    @Test
    public void scanASingleGunPileAndStartCharging() {
        // Primes the capture with the text it returns next; the scanned pile is the single-gun one
        // checked below.
        CaptureFragment.setNextScanText("http://pile.example/q/1000000000000001");
        ChargeZxingActivity scanner = start(ChargeZxingActivity.class, null);
        ChargingInActivity charging = openPile(scanner);
        assertEquals("1号桩", text(charging, R.id.tv_charging_epile_name));
        assertEquals("单枪", text(charging, R.id.tv_charging_epile_point));
        assertEquals("国贸充电站", text(charging, R.id.toolbar_title));

        charging.findViewById(R.id.btn_charge).performClick();
        // The connecting dialog shows right after the click and is closed once the button reads
        // "结束".
        assertTrue(texts(latestDialogView()).contains("正在连接充枪电桩，请稍等"));
        waitFor(() -> text(charging, R.id.btn_charge).equals("结束"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, gun("7101").getIntValue("state"));
    }

    @Test
    public void dualPileAsksForTheGunAndAFaultyGunIsRefused() {
        ChargingInActivity charging = openPile(typeCode("1000000000000004"));
        assertEquals("双枪", text(charging, R.id.tv_charging_epile_point));

        charging.findViewById(R.id.btn_charge).performClick();
        // The dual pile asks for the gun in a dialog; the first gun is refused as faulty.
        latestDialogView().findViewById(R.id.tv_confirm1).performClick();
        waitForToast("电桩故障或维护中，请更换电桩");

        // tapLater waits over a second because the charge button drops taps within a second of the
        // last one.
        tapLater(charging.findViewById(R.id.btn_charge));
        latestDialogView().findViewById(R.id.tv_confirm2).performClick();
        waitFor(() -> text(charging, R.id.btn_charge).equals("结束"));
        assertEquals(1, gun("71042").getIntValue("state"));
    }

    @Test
    public void scannerRefusesAnEmptyOrUnknownCodeAndAnOfflinePileIsRefused() {
        // The scanner with an empty code shows a toast, and the test checks at the end that it
        // launched nothing.
        ChargeZxingActivity empty = typeCode("");
        waitForToast("请输入二维码编号");
        typeCode("1000000000009999");
        waitForToast("电桩信息不存在");

        // The offline pile opens, but starting it is refused and the button keeps reading "开启".
        ChargingInActivity charging = openPile(typeCode("1000000000000006"));
        charging.findViewById(R.id.btn_charge).performClick();
        waitForToast("电桩离线，请更换电桩");
        assertEquals("开启", text(charging, R.id.btn_charge));
        assertNull(nextStarted(empty));
    }

    private ChargingInActivity watch(String requestId) {
        // Opens the charging screen as the home tile or history would, with chargeType 2 and the
        // current order.
        ChargeOrder order = currentOrder(requestId);
        Intent intent = new Intent().putExtra("chargeType", 2).putExtra("ChargeOrder", order);
        return start(ChargingInActivity.class, intent);
    }

    @Test
    public void figuresFollowTheBillAndStoppingLeadsToPayment() {
        String id = startCharge("1000000000000001", "00");
        passMinutes(30);
        ChargingInActivity charging = watch(id);
        // Thirty minutes at the 60.00KW shown gives 60 × 0.5 h = 30, hence the window from 30 up
        // to 31.
        waitFor(() -> energy(charging) >= 30);
        assertTrue(energy(charging) < 31);
        assertEquals("60.00KW", figures(charging).get("充电功率"));
        assertEquals("500.00V", figures(charging).get("充电电压"));
        assertEquals("直流桩", figures(charging).get("设备"));
        // The state-of-charge label must read between 60% and 79%.
        assertTrue(text(charging, R.id.tv_charging_seoc).matches("(6|7)\\d%"));

        passMinutes(10);
        waitFor(() -> energy(charging) >= 40);
        // The stored order is fetched before stopping; since it is the live record, the status 2
        // set by the stop is visible through it.
        JSONObject order = record("chargeOrders", "e_charge_request_id", id);
        tap(charging.findViewById(R.id.btn_charge));
        waitForToast("停止充电成功");
        assertEquals(2, order.getIntValue("status"));
        waitFor(() -> text(charging, R.id.tv_charging_seoc).equals("充电结束"));
        assertEquals("支付", text(charging, R.id.btn_charge));

        // After the stop the button reads "支付", and the pay screen receives the same order under
        // ChargOrder.
        tapLater(charging.findViewById(R.id.btn_charge));
        Intent pay = nextStarted(charging);
        assertEquals(ChargedOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, ((ChargeOrder) pay.getSerializableExtra("ChargOrder")).getE_charge_request_id());
    }

    @Test
    public void stoppingAChargeTheServerHasClosedShowsItsMessage() {
        String id = startCharge("1000000000000001", "00");
        ChargingInActivity charging = watch(id);
        waitFor(() -> energy(charging) > 0 && text(charging, R.id.btn_charge).equals("结束"));
        // Setting status 3 under the store's lock closes the order on the server while the screen
        // still shows it running, so the stop gets the server's message and the button stays on
        // "结束".
        synchronized (store) {
            record("chargeOrders", "e_charge_request_id", id).put("status", 3);
        }
        tap(charging.findViewById(R.id.btn_charge));
        waitForToast("该充电订单已结束");
        assertEquals("结束", text(charging, R.id.btn_charge));
    }
}
