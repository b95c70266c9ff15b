/*
 * Pays an arrived trip from the passenger's bill screen and then rates the driver. It checks that
 * a short balance and the other pay channels leave the trip unpaid, follows a trip the company
 * settles while the pay screen is open, and lets the driver rate the passenger. arrivedTrip adds a
 * trip to the store and reads it back through the app's API as a CreateOrderBean. withOrder puts
 * that bean into the intent extras under orderBean, and payScreen logs in as the passenger and
 * goes from the bill to the pay screen.
 */
package cn.priderex.ebusbaipao.trip;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.ArrivalBean;
import cn.priderex.ebusbaipao.bean.CreateOrderBean;
import cn.priderex.ebusbaipao.service.PayOrderService;
import cn.priderex.ebusbaipao.ui.trip.EvaluateChauffeurActivity;
import cn.priderex.ebusbaipao.ui.trip.EvaluatePassengerActivity;
import cn.priderex.ebusbaipao.ui.trip.OrderTripPayActivity;
import cn.priderex.ebusbaipao.ui.trip.TripIndentPayActivity;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;

import standin.TripArea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs "Pay a trip from the balance" (then rate the driver) and "The driver rates the passenger". */
public class TripPayTest extends TripTestBase {

    /** An arrived, unpaid trip of 张三 driven by 赵师傅, as the app reads it (CreateOrderBean). */
    private CreateOrderBean arrivedTrip(String phone, String password, String path) {
        JSONObject t = addTrip(1, 5, 0);
        // arrive_ms set to the store's current time gives the added trip its arrival moment.
        t.put("arrive_ms", store.millis());
        JSONObject answer = callAs(phone, password, path);
        // The driver and passenger paths answer in different shapes: the trip is either the data
        // object or the first entry of list. Both are turned into the same bean.
        Object data = answer.get("data") instanceof JSONObject ? answer.get("data") : answer.getJSONArray("list").get(0);
        return FastJsonUtils.getSingleBean(data.toString(), CreateOrderBean.class);
    }

    private static Intent withOrder(CreateOrderBean order) {
        Bundle extras = new Bundle();
        extras.putSerializable("orderBean", order);
        return new Intent().putExtras(extras);
    }

    /** A tap after the previous one's click lock is lifted. */
    private void tap(Activity screen, int id) {
        idleMainLooper();
        screen.findViewById(id).performClick();
    }

    private OrderTripPayActivity payScreen(CreateOrderBean order) {
        logIn("13800000001", "123456");
        TripIndentPayActivity bill = start(TripIndentPayActivity.class, withOrder(order));
        // The bill must show the added trip's figures 22.2, 2.60 and 18分钟 before it is paid.
        assertTrue(all(bill).contains("22.2"));
        assertTrue(all(bill).contains("2.60"));
        assertTrue(all(bill).contains("18分钟"));
        bill.findViewById(R.id.btn_nowpay).performClick();
        OrderTripPayActivity pay = start(OrderTripPayActivity.class, nextStarted(bill));
        return pay;
    }

    @Test
    public void payFromTheBalanceThenRateTheDriver() {
        CreateOrderBean order = arrivedTrip("13800000001", "123456", "api/tripRequest/getCustRequest");
        OrderTripPayActivity pay = payScreen(order);
        // A balance of 100.00 less the 22.20 fee leaves 77.8 in surplusmoney, which is compared
        // with a 0.001 tolerance for double rounding.
        waitFor(() -> "100.00".equals(text(pay, R.id.tv_wallet_amount)));
        assertEquals("22.20", text(pay, R.id.tv_realy_amount));
        pay.findViewById(R.id.tv_confirm).performClick();
        waitForToast("支付成功");
        JSONObject trip = lastTrip();
        assertEquals(1, trip.getIntValue("pay_status"));
        assertEquals(77.8, store.userByPhone("13800000001").getDoubleValue("surplusmoney"), 0.001);

        Intent rate = nextStarted(pay);
        // The rating screen is told to set cust_status to 2, and the store shows that value once
        // the rating is sent.
        assertEquals("2", rate.getStringExtra(EvaluateChauffeurActivity.EXTRA_UPDATE_CUST_STATUS));
        EvaluateChauffeurActivity evaluate = start(EvaluateChauffeurActivity.class, rate);
        assertTrue(all(evaluate).contains("赵师傅"));
        ((RatingBar) evaluate.findViewById(R.id.rating)).setRating(4);
        ((EditText) evaluate.findViewById(R.id.et_content)).setText("准时");
        evaluate.findViewById(R.id.tv_review).performClick();
        waitForToast("订单完成");
        assertEquals(4, trip.getIntValue("cust_rating"));
        assertEquals("准时", trip.getString("cust_comment"));
        assertEquals(2, trip.getIntValue("cust_status"));
    }

    @Test
    public void otherChannelsAnswerUnpaidAndTheBalanceMustCoverTheFee() {
        CreateOrderBean order = arrivedTrip("13800000001", "123456", "api/tripRequest/getCustRequest");
        // A balance of 10.0 is below the 22.20 fee, so the balance payment must be refused.
        store.userByPhone("13800000001").put("surplusmoney", 10.0);
        OrderTripPayActivity pay = payScreen(order);
        waitFor(() -> "10.00".equals(text(pay, R.id.tv_wallet_amount)));
        pay.findViewById(R.id.tv_confirm).performClick();
        waitForToast("余额不足，请先充值");
        // Each channel switch and confirm goes through tap so the previous click lock has lifted.
        // Neither Alipay nor WeChat completes here, so pay_status stays 0.
        tap(pay, R.id.rl_pay_type3);
        tap(pay, R.id.tv_confirm);
        waitForToast("支付宝支付未完成");
        tap(pay, R.id.rl_pay_type2);
        tap(pay, R.id.tv_confirm);
        waitForToast("您还未安装微信客户端");
        assertEquals(0, lastTrip().getIntValue("pay_status"));
    }

    @Test
    public void companySettlingTheTripWhileOnThePayScreenLeadsToTheRating() {
        CreateOrderBean order = arrivedTrip("13800000001", "123456", "api/tripRequest/getCustRequest");
        // the device binds PayOrderService for the pay screen
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, PayOrderService.class).putExtra(PayOrderService.TRIP_ID, order.getT_trip_request_id());
        PayOrderService service = Robolectric.buildService(PayOrderService.class, bind).create().get();
        // The service is built with the trip id, and its binder is registered for that bind
        // intent. A bindService call with this intent then reaches this service instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, PayOrderService.class), service.onBind(bind));

        OrderTripPayActivity pay = payScreen(order);
        // Moving the store clock on by SETTLE_DELAY_MS settles the trip. The open pay screen must
        // then toast 订单已支付 and start the driver rating.
        store.clockOffsetMillis += TripArea.SETTLE_DELAY_MS;
        waitForToast("订单已支付");
        assertEquals(EvaluateChauffeurActivity.class.getName(), nextStarted(pay).getComponent().getClassName());
        pay.finish();
    }

    @Test
    public void driverRatesThePassenger() {
        // The order is read through the driver's API path, so the bean holds what the driver sees.
        CreateOrderBean order = arrivedTrip("13800000004", "123456", "api/tripRequest/getDriverOrderRequest");
        // The ArrivalBean is built from the order's addresses, total_fee and request_dist, with
        // the last two parsed from strings to doubles.
        ArrivalBean arrival = new ArrivalBean();
        arrival.setSrc_address(order.getSrc_address());
        arrival.setDest_address(order.getDest_address());
        arrival.setTotal_fee(Double.parseDouble(order.getTotal_fee()));
        arrival.setRequest_dist(Double.parseDouble(order.getRequest_dist()));
        Bundle extras = withOrder(order).getExtras();
        extras.putSerializable("arrival", arrival);
        logIn("13800000004", "123456");
        EvaluatePassengerActivity evaluate = start(EvaluatePassengerActivity.class, new Intent().putExtras(extras));
        assertTrue(all(evaluate).contains("张三"));
        assertTrue(all(evaluate).contains("2.60"));
        // A submit with no stars is refused. After setting 5 stars, the store must hold
        // driver_rating 5.
        evaluate.findViewById(R.id.tv_review).performClick();
        waitForToast("最低选择一颗星");

        ((RatingBar) evaluate.findViewById(R.id.rating)).setRating(5);
        evaluate.findViewById(R.id.tv_review).performClick();
        waitForToast("订单完成");
        assertEquals(5, lastTrip().getIntValue("driver_rating"));
    }
}
