/*
 * Robolectric tests that walk the reservation path screen by screen. A station's pile list,
 * reached from the collected stations or opened directly, leads to the pile screen. Its reserve
 * button opens the reservation screen for a free order or the payment screen for a paid one, and
 * the reservation screen can start the reserved charge or cancel it. Each step starts the next
 * activity from the intent the previous one launched, so the screens are linked only by their
 * extras. Starting orders are made with reserve(), which posts to the server as the app does, and
 * results are checked both on screen and in the server's store through record().
 */
package cn.priderex.ebusbaipao.charge;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;

import org.junit.Test;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.Eplie;
import cn.priderex.ebusbaipao.bean.PreChargOrder;
import cn.priderex.ebusbaipao.ui.charge.ChargeCollectionActivity;
import cn.priderex.ebusbaipao.ui.charge.ChargePrePlieActivity;
import cn.priderex.ebusbaipao.ui.charge.ChargeReserveActivity;
import cn.priderex.ebusbaipao.ui.charge.ChargeStationListActivity;
import cn.priderex.ebusbaipao.ui.charge.ChargingInActivity;
import cn.priderex.ebusbaipao.ui.charge.PreChargedOrderPayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs "Reserve a pile" and "Reservation screen". */
public class ChargeReserveTest extends ChargeTestBase {

    /**
     * Opens the pile list of one station, passing the station bean under the extra key the list
     * reads.
     */
    private ChargeStationListActivity openPileList(String stationId) {
        return start(ChargeStationListActivity.class, new Intent().putExtra("chargstation", station(stationId)));
    }

    @Test
    public void reserveAFreeTenMinutesFromTheCollectedStation() {
        ChargeCollectionActivity collected = start(ChargeCollectionActivity.class,
                new Intent().putExtra("LatLng", new LatLng(39.9087, 116.4605)));
        RecyclerView stations = collected.findViewById(R.id.recyclerView);
        // Waits for laid-out children as well as data, because row() returns null until a
        // ViewHolder exists for that position.
        waitFor(() -> rows(stations) == 1 && stations.getChildCount() >= 1);
        row(stations, 0, R.id.tv_reserve).performClick();

        // nextStarted hands back the intent the collection screen launched, and starting it by
        // hand is how the test moves on.
        ChargeStationListActivity piles = start(ChargeStationListActivity.class, nextStarted(collected));
        RecyclerView list = piles.findViewById(R.id.rv_list);
        waitFor(() -> rows(list) == 2 && list.getChildCount() >= 2);
        // The station's second pile shows the offline status, so the test picks the first pile
        // instead.
        assertEquals("离线", text(row(list, 1, R.id.ll_root), R.id.tv_epile_a_status));
        row(list, 0, R.id.ll_root).performClick();

        ChargePrePlieActivity pile = start(ChargePrePlieActivity.class, nextStarted(piles));
        assertEquals("1号桩", text(pile, R.id.tv_eplie_title));
        assertEquals("直流桩", text(pile, R.id.tv_eplie_type));
        assertEquals("单枪", text(pile, R.id.tv_eplie_one));
        // The first option is checked by default, and with it the prepaid amount is 0.00 and the
        // order carries 10 minutes, so this free reservation goes to the reservation screen rather
        // than to payment.
        assertTrue(((RadioButton) pile.findViewById(R.id.rb_one)).isChecked());
        assertEquals("0.00", text(pile, R.id.tv_pre_amount));
        pile.findViewById(R.id.btn_reserve).performClick();

        // The reserve answer arrives asynchronously, so the test polls with waitForStarted instead
        // of reading nextStarted once.
        Intent next = waitForStarted(pile);
        assertEquals(ChargeReserveActivity.class.getName(), next.getComponent().getClassName());
        PreChargOrder order = (PreChargOrder) next.getSerializableExtra("PreChargOrder");
        assertEquals(10, order.getSpokemin());
        // On the server side, the first gun of the reserved pile now has state 2.
        assertEquals(2, record("chargePiles", "epilecode", "1000000000000005").getJSONArray("guns").getJSONObject(0).getIntValue("state"));
    }

    @Test
    public void dualPileAsksForTheGunAndAPaidReservationGoesToPayment() {
        ChargeStationListActivity piles = openPileList("7001");
        RecyclerView list = piles.findViewById(R.id.rv_list);
        // Station 7001 lists four piles.
        waitFor(() -> rows(list) == 4 && list.getChildCount() >= 4);
        row(list, 1, R.id.ll_root).performClick();
        // The dual pile opens a popup asking for the gun, and tv_b picks the second one, which
        // reaches the pile screen as point "02".
        latestPopup().getContentView().findViewById(R.id.tv_b).performClick();

        Intent toPile = nextStarted(piles);
        assertEquals("02", ((Eplie) toPile.getSerializableExtra("eplie")).getEpilepoint());
        ChargePrePlieActivity pile = start(ChargePrePlieActivity.class, toPile);
        assertEquals("B枪", text(pile, R.id.tv_eplie_one));
        ((RadioButton) pile.findViewById(R.id.rb_three)).setChecked(true);
        // Choosing the third option makes the prepaid amount 10.00, and a paid reservation leads
        // to the payment screen with total_fee 10.0.
        assertEquals("10.00", text(pile, R.id.tv_pre_amount));
        pile.findViewById(R.id.btn_reserve).performClick();

        Intent next = waitForStarted(pile);
        assertEquals(PreChargedOrderPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10.0, ((PreChargOrder) next.getSerializableExtra("PreChargOrder")).getTotal_fee(), 0.001);
    }

    @Test
    public void aSecondReservationIsRefusedWithTheServerMessage() {
        // The user already holds a reservation on another pile, so the server refuses a second one
        // and the pile screen shows its message as a toast.
        reserve("1000000000000001", "00", 10);
        // The pile screen needs both the station and the pile; eplie() fetches the pile as the
        // list would pass it on.
        Intent intent = new Intent().putExtra("chargstation", station("7001")).putExtra("eplie", eplie("1000000000000003"));
        ChargePrePlieActivity pile = start(ChargePrePlieActivity.class, intent);
        pile.findViewById(R.id.btn_reserve).performClick();
        waitForToast("您已有一个预约订单");
    }

    @Test
    public void reservationScreenShowsTheOrderAndStartsTheReservedCharge() {
        PreChargOrder order = reserve("1000000000000005", "00", 10);
        ChargeReserveActivity screen = start(ChargeReserveActivity.class, new Intent().putExtra("PreChargOrder", order));
        // The screen fills its fields after loading, so waiting for the code label to show the
        // trade number ensures the labels checked below are set.
        waitFor(() -> text(screen, R.id.tv_pre_code).equals("预约码：" + order.getTrade_no()));

        assertEquals("电桩：中关村充电站1号桩00", text(screen, R.id.tv_estation_name_title));
        assertEquals("设备：直流桩      速率：快充", text(screen, R.id.tv_epile_type));
        assertEquals("还剩：10min", text(screen, R.id.tv_pre_down_time).trim());
        assertEquals("预约费用：¥0.0", text(screen, R.id.tv_pre_amount));
        // tap() idles the main looper after the click, because the screen accepts the next click
        // only after that.
        tap(screen.findViewById(R.id.tv_call_phone));
        assertEquals("tel:010-62001234", nextStarted(screen).getDataString());
        tap(screen.findViewById(R.id.btn_chargeing));

        Intent charge = nextStarted(screen);
        // The charge screen is started with chargeType 1 here, while watching an already running
        // charge in ChargingTest uses 2.
        assertEquals(1, charge.getIntExtra("chargeType", 0));
        ChargingInActivity charging = start(ChargingInActivity.class, charge);
        waitFor(() -> text(charging, R.id.tv_charging_epile_point).equals("单枪"));
        charging.findViewById(R.id.btn_charge).performClick();
        waitFor(() -> text(charging, R.id.btn_charge).equals("结束"));
        // Once the reserved charge runs, the server marks the reservation with spokeexeflag 1.
        assertEquals(1, record("reservations", "e_precharge_request_id", order.getE_precharge_request_id()).getIntValue("spokeexeflag"));
    }

    @Test
    public void cancelAReservationAndTheServerRefusingACancelledOne() {
        PreChargOrder order = reserve("1000000000000005", "00", 10);
        ChargeReserveActivity screen = start(ChargeReserveActivity.class, new Intent().putExtra("PreChargOrder", order));
        // The code label's prefix is four characters long, so a length above 4 means the order's
        // code has been filled in.
        waitFor(() -> text(screen, R.id.tv_pre_code).length() > 4);
        tap(screen.findViewById(R.id.tv_confirm));
        waitForToast("取消充电预约订单成功");
        assertTrue(screen.isFinishing());
        // Cancelling closes the screen and sets the reservation's status to -1 in the store.
        assertEquals(-1, record("reservations", "e_precharge_request_id", order.getE_precharge_request_id()).getIntValue("status"));

        // The same, now cancelled, order is opened again, and a second cancel is refused with the
        // server's message.
        ChargeReserveActivity again = start(ChargeReserveActivity.class, new Intent().putExtra("PreChargOrder", order));
        waitFor(() -> text(again, R.id.tv_pre_code).length() > 4);
        tap(again.findViewById(R.id.tv_confirm));
        waitForToast("预约订单已失效");
    }

    /** A pile of station 7001 as the pile list hands it on (extra "eplie"). */
    private static Eplie eplie(String code) {
        // Looks the pile up in station 7001's list from the server and converts the matching entry
        // to an Eplie through JSON, as the pile list passes it on.
        for (Object o : call("api/Epile/getEpilesByStation", "station_id", "7001").getJSONArray("list")) {
            if (code.equals(((JSONObject) o).getString("epilecode"))) {
                return JSON.parseObject(((JSONObject) o).toJSONString(), Eplie.class);
            }
        }
        // A code not in the station's list fails the test with that code in the message.
        throw new AssertionError("no pile " + code);
    }
}
