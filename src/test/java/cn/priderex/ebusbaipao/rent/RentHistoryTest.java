/*
 * Robolectric tests of the two rental order lists, run against the `store` inherited from
 * `RentTestBase`. One test appends finished orders to `store` and opens `NewOrderActivity`. It
 * checks that rows arrive ten at a time and that a tapped row starts `IndentDetailsActivity` with
 * its `HistoryBean`. The other test takes one order through return with direct API calls. It then
 * checks that `HistoryActivity` shows the order as unpaid and that tapping it starts
 * `RentOrderPayActivity`.
 */
package cn.priderex.ebusbaipao.rent;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;

import java.util.Arrays;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.HistoryBean;
import cn.priderex.ebusbaipao.ui.main.HistoryActivity;
import cn.priderex.ebusbaipao.ui.main.IndentDetailsActivity;
import cn.priderex.ebusbaipao.ui.rentacar.NewOrderActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentOrderPayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job "Rental history tab and My orders (NewOrderActivity), paged". */
public class RentHistoryTest extends RentTestBase {

    /** Finished orders of the user, one a day in June 2024 (newest last). */
    private void finishedOrders(int count) {
        // Writes happen under `store`'s monitor, the same lock the other tests here take before
        // changing `store`.
        synchronized (store) {
            for (int i = 1; i <= count; i++) {
                JSONObject r = new JSONObject();
                // Ids run from 9701 upward, so the eleventh order is 9711, which the first test
                // expects in the opened bill.
                r.put("t_rent_request_id", String.valueOf(9700 + i));
                r.put("t_user_id", "10001");
                // Day i gives the trade number "R202406" + two-digit day + "0001"; for i = 11 that
                // is R202406110001.
                r.put("trade_no", String.format("R202406%02d0001", i));
                // Status 4 is the state the list shows as 完成.
                r.put("status", 4);
                r.put("rent_type", 1);
                r.put("t_car_id", "9702");
                // The fee is 20 + i, so order 11 costs 31.0 and is shown as ¥31.00.
                r.put("total_fee", 20.0 + i);
                r.put("real_fee", 20.0 + i);
                r.put("created_at", String.format("2024-06-%02d 09:00:00", i));
                r.put("lease_at", String.format("2024-06-%02d 09:05:00", i));
                r.put("return_at", String.format("2024-06-%02d 11:05:00", i));
                JSONObject order = new JSONObject();
                order.put("request", r);
                store.rentOrders.add(order);
            }
        }
    }

    private static RecyclerView list(android.app.Activity a) {
        // Both screens use the same `rv_list` id for their list.
        return a.findViewById(R.id.rv_list);
    }

    @Test
    public void myOrdersComePageByPageAndAFinishedOneOpensItsBill() {
        finishedOrders(11); // with the two older ones of the seed: 13, two pages
        NewOrderActivity orders = start(NewOrderActivity.class, null);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list(orders).getAdapter();
        // The first page holds ten rows, so the list stops at 10 until the user scrolls.
        waitFor(() -> rows.getData().size() == 10);
        list(orders).scrollToPosition(9); // the user scrolls to the end: the next page comes
        waitFor(() -> rows.getData().size() == 13);
        list(orders).scrollToPosition(0);
        // After scrolling back, the test waits until the first row is laid out again and shows
        // order 11.
        waitFor(() -> list(orders).getChildAt(0) != null && texts(list(orders).getChildAt(0)).contains("R202406110001"));
        View newest = list(orders).getChildAt(0);
        assertTrue(texts(newest).containsAll(Arrays.asList("R202406110001", "完成", "¥31.00")));

        newest.findViewById(R.id.ll_root).performClick();
        Intent next = nextStarted(orders);
        assertEquals(IndentDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row's `HistoryBean` arrives as a serializable extra under the key written
        // here, leading space included. Its id is 9711, which is 9700 + 11.
        assertEquals("9711", ((HistoryBean) next.getSerializableExtra(" indent_item_data")).getT_rent_request_id());
    }

    @Test
    public void historyRentTabOpensPayingForAReturnedOrder() {
        String rid = orderInUse("9702");
        // The return is confirmed at place 8001 through the API, leaving the order unpaid before
        // the screen opens.
        api("api/RentCar/returnConfirmForAdmin", "request_id", rid, "place_id", "8001");
        HistoryActivity history = start(HistoryActivity.class, null);
        RecyclerView rent = list(history);
        // An order waiting for payment is shown as 待支付.
        waitFor(() -> rent.getChildCount() > 0 && texts(rent.getChildAt(0)).contains("待支付"));
        assertTrue(texts(rent.getChildAt(0)).contains(order(rid).getString("trade_no")));

        rent.getChildAt(0).findViewById(R.id.ll_root).performClick();
        // Tapping an unpaid row goes to payment rather than to the bill.
        assertEquals(RentOrderPayActivity.class.getName(), nextStarted(history).getComponent().getClassName());
    }
}
