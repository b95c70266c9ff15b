/*
 * Covers the charge history tab and the charge order detail screen. The first test adds a running
 * charge and a copied order to the store, reads the three rows of the history tab and follows each
 * row's click to the intent it fires. The other tests open ChargeDetailsActivity directly with an
 * order that carries only its request id, so the screen has to load everything else itself. The
 * voucher test goes from the detail screen through the scanner screen, setting the scan text on
 * CaptureFragment before the scanner starts.
 */
package cn.priderex.ebusbaipao.charge;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.ChargeOrder;
import cn.priderex.ebusbaipao.ui.charge.ChargeZxingActivity;
import cn.priderex.ebusbaipao.ui.charge.ChargingInActivity;
import cn.priderex.ebusbaipao.ui.charge.VoucherCompeteActivity;
import cn.priderex.ebusbaipao.ui.main.ChargeDetailsActivity;
import cn.priderex.ebusbaipao.ui.main.HistoryActivity;
import cn.priderex.ebusbaipao.ui.main.HistoryChargeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs "Charge history tab" and "Charge order detail, and the parking voucher scan". */
public class ChargeHistoryTest extends ChargeTestBase {

    /**
     * Returns the list only once the history fragment has a view; returning null lets waitFor keep
     * polling until the fragment is attached and inflated.
     */
    private static RecyclerView chargeTab(HistoryActivity history) {
        for (Fragment f : history.getSupportFragmentManager().getFragments()) {
            if (f instanceof HistoryChargeFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        return null;
    }

    @Test
    public void historyRowsByStateOpenTheScreenOfTheirState() {
        String running = startCharge("1000000000000001", "00");
        synchronized (store) {
            // The copy of the running order gets id 9601 and status 2, the state that is expected
            // to show as awaiting payment.
            JSONObject ended = (JSONObject) record("chargeOrders", "e_charge_request_id", running).clone();
            ended.put("e_charge_request_id", "9601");
            ended.put("trade_no", "CD9601");
            ended.put("created_at", "2018-04-01 09:00:00");
            ended.put("status", 2);
            store.chargeOrders.add(ended);
        }
        HistoryActivity history = start(HistoryActivity.class, null);
        // The three rows are the running charge, the copy 9601 and the finished order 9501 that is
        // already in the store.
        waitFor(() -> chargeTab(history) != null && rows(chargeTab(history)) == 3 && chargeTab(history).getChildCount() >= 3);
        RecyclerView list = chargeTab(history);
        List<String> states = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            states.add(text(row(list, i, R.id.ll_root), R.id.tv_charge_order_status));
        }
        assertEquals(Arrays.asList("使用中", "待支付", "完成"), states);
        assertEquals("电桩号:1000000000000003", text(row(list, 2, R.id.ll_root), R.id.tv_charge_order_pile_no));

        // Each state opens a different screen: the finished row passes its ChargeOrder to the
        // detail screen, the awaiting-payment row opens ChargingInActivity with chargeType 3, and
        // the running row uses chargeType 2.
        row(list, 2, R.id.ll_root).performClick();
        Intent detail = nextStarted(history);
        assertEquals(ChargeDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9501", ((ChargeOrder) detail.getSerializableExtra("ChargeOrder")).getE_charge_request_id());
        row(list, 1, R.id.ll_root).performClick();
        Intent toPay = nextStarted(history);
        assertEquals(ChargingInActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals(3, toPay.getIntExtra("chargeType", 0));
        row(list, 0, R.id.ll_root).performClick();
        assertEquals(2, nextStarted(history).getIntExtra("chargeType", 0));
    }

    /**
     * Puts a ChargeOrder that holds only its request id into the extras, under the same key the
     * history row click uses.
     */
    private ChargeDetailsActivity openDetail(String id) {
        ChargeOrder order = new ChargeOrder();
        order.setE_charge_request_id(id);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ChargeOrder", order);
        intent.putExtras(bundle);
        return start(ChargeDetailsActivity.class, intent);
    }

    @Test
    public void orderDetailAndItsParkingVoucher() {
        ChargeDetailsActivity detail = openDetail("9501");
        waitFor(() -> text(detail, R.id.tv_rent_order_id).equals("CD201803101000009501"));
        assertEquals("国贸充电站", text(detail, R.id.tv_estation_name));
        assertEquals("7.00度", text(detail, R.id.tv_charge_kwh));
        assertEquals("60分钟", text(detail, R.id.tv_charge_time));
        // These are the paid, electricity, service and order amounts: 6.30 + 5.60 gives the 11.90
        // that is shown both as paid and as the order total.
        assertEquals(Arrays.asList("¥11.90", "¥6.30", "¥5.60", "¥11.90"), Arrays.asList(text(detail, R.id.tv_realy_amount),
                text(detail, R.id.tv_elc_fee), text(detail, R.id.tv_esver_fee), text(detail, R.id.tv_order_amount)));
        assertEquals("余额支付", text(detail, R.id.tv_pay_type));
        assertEquals("3号桩单枪", text(detail, R.id.tv_epile_point));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_parking_ticket).getVisibility());

        // Camera permission is granted before the tap, so the voucher button goes straight to the
        // scanner screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        detail.findViewById(R.id.tv_parking_ticket).performClick();
        Intent scan = waitForStarted(detail);
        assertEquals(ChargeZxingActivity.class.getName(), scan.getComponent().getClassName());
        // The scan text has to be set before the scanner starts, because the scanner's next scan
        // reads it.
        CaptureFragment.setNextScanText("ebus#login:PRN0001");
        ChargeZxingActivity scanner = start(ChargeZxingActivity.class, scan);
        assertEquals(VoucherCompeteActivity.class.getName(), waitForStarted(scanner).getComponent().getClassName());
        // A claimed voucher sets the order's extendtwo to "2", and scanning the same code again is
        // then refused with a toast.
        assertEquals("2", record("chargeOrders", "e_charge_request_id", "9501").getString("extendtwo"));

        CaptureFragment.setNextScanText("ebus#login:PRN0001");
        start(ChargeZxingActivity.class, scan);
        waitForToast("暂无可领取的停车券");
    }

    @Test
    public void unknownOrderShowsTheRetryPage() {
        ChargeDetailsActivity detail = openDetail("9999");
        // An unknown id makes the progress layout show the error text and a retry link in place of
        // the details.
        waitFor(() -> findText(detail.findViewById(R.id.progressFrameLayout), "点击重试") != null);
        assertTrue(texts(detail.findViewById(R.id.progressFrameLayout)).contains("充电订单不存在"));
    }
}
