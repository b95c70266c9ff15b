/*
 * Tests the rental order screen while an order waits for pickup: its details, confirming pickup,
 * changing cars, the 15-minute timeout and cancelling. Each test places an order, then opens
 * OrderDetailActivity with an intent built the way the app builds it. detailIntent turns the
 * server's current request into a CarOrderBean. Results are checked both on screen and in the
 * store, through the order and car records and their status codes.
 */
package cn.priderex.ebusbaipao.rent;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.CarOrderBean;
import cn.priderex.ebusbaipao.ui.rentacar.OrderDetailActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentOrderActivity;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job "Order waiting for pickup" (OrderDetailActivity) and cancelling it. */
public class OrderDetailTest extends RentTestBase {

    /** As TimeDivisionNewActivity opens it with the new order. */
    private Intent detailIntent() {
        // The current request for user 10001 is fetched from the server and parsed into the bean
        // the screen expects in its carOrderBean extra.
        JSONObject current = api("api/RentCar/getCurrentRequest", "uid", "10001");
        Intent intent = new Intent();
        intent.putExtra("carOrderBean", FastJsonUtils.getSingleBean(current.getJSONObject("data").toJSONString(), CarOrderBean.class));
        return intent;
    }

    private OrderDetailActivity detail() {
        return start(OrderDetailActivity.class, detailIntent());
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void waitingOrderShowsCarFeeAndCountdownThenTheCarIsPickedUp() {
        // Places an order for car 9701 and returns its request id, which is used to read the order
        // back from the store.
        String rid = placeOrder("9701", 1);
        OrderDetailActivity screen = detail();
        assertEquals("川A12345", text(screen, R.id.tv_car_card));
        assertEquals("示例交通集团", text(screen, R.id.tv_company_name));
        assertEquals(order(rid).getString("trade_no"), text(screen, R.id.tv_order_id));
        assertEquals("¥10.00", text(screen, R.id.tv_predict));
        // The count-down shows mm:ss and must start at 14 or 15 minutes, since the pickup window
        // is 15 minutes.
        waitFor(() -> text(screen, R.id.tv_down_time).matches("1[45]:\\d\\d"));
        waitFor(() -> text(screen, R.id.tvPhoneNum).contains("028-85550001"));

        // Confirming pickup opens RentOrderActivity, sets the order to status 1 and the car to
        // status 4.
        screen.findViewById(R.id.tv_confirm).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(screen)) != null);
        assertEquals(RentOrderActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1, order(rid).getIntValue("status"));
        assertEquals(4, record("rentCars", "t_car_id", "9701").getIntValue("status"));
    }

    @Test
    public void carIsChangedForAnotherFreeOneAtThePlace() {
        String rid = placeOrder("9701", 1);
        OrderDetailActivity screen = detail();
        screen.findViewById(R.id.tv_change_card).performClick();
        // The change dialog is found by its rv_list, so an unrelated dialog that shows first is
        // not taken.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_list) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView cars = dialog.findViewById(R.id.rv_list);
        // The place has two free cars; the second row is ticked and confirmed.
        waitFor(() -> cars.getChildCount() == 2);
        cars.getChildAt(1).findViewById(R.id.cb_check).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();

        waitFor(() -> "川A23456".equals(text(screen, R.id.tv_car_card)));
        assertEquals("9702", order(rid).getString("t_car_id"));
        // The order now points at 9702 and the released car 9701 returns to status 2.
        assertEquals(2, record("rentCars", "t_car_id", "9701").getIntValue("status"));
    }

    @Test
    public void orderNotPickedUpIn15MinutesIsClosed() {
        String rid = placeOrder("9701", 1);
        // The intent is built before the clock moves, so the order is read while still open; 16
        // minutes then puts it past the 15-minute limit.
        Intent intent = detailIntent();
        store.clockOffsetMillis += 16 * 60 * 1000L;
        OrderDetailActivity screen = start(OrderDetailActivity.class, intent);
        waitForToast("订单已超时取消");
        assertTrue(screen.isFinishing());
        // A timed-out order is closed with status -1.
        assertEquals(-1, order(rid).getIntValue("status"));
    }

    @Test
    public void waitingOrderIsCancelled() {
        String rid = placeOrder("9701", 1);
        OrderDetailActivity screen = detail();
        screen.findViewById(R.id.toolbar_right_text).performClick();
        // Cancelling asks for confirmation first; after OK the order goes to -1 and the car back
        // to status 2.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否取消订单?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.mOkAction).performClick();
        waitForToast("取消订单成功");
        assertTrue(screen.isFinishing());
        assertEquals(-1, order(rid).getIntValue("status"));
        assertEquals(2, record("rentCars", "t_car_id", "9701").getIntValue("status"));
    }
}
