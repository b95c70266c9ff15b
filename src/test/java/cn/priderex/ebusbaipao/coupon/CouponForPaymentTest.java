/*
 * Checks that the rent-order pay screen applies a coupon picked in MyDiscountCouponActivity and
 * removes it again. The test puts an unpaid order of 120.0 at the head of the store's rentOrders,
 * logs in and starts RentOrderPayActivity. pick taps the coupon row, takes the activity start that
 * tap recorded, runs the picker from that intent, and feeds the picker's result code and intent
 * back to the pay screen as a result. Amounts are then read back from the pay screen's TextViews
 * through text.
 */
package cn.priderex.ebusbaipao.coupon;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import cn.priderex.ebusbaipao.AppTestBase;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.main.MyDiscountCouponActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentOrderPayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "Pick a coupon for a payment and see it applied to the amount" (rent order payment). */
public class CouponForPaymentTest extends AppTestBase {

    private static String text(RentOrderPayActivity pay, int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }

    /** Opens the picker from the pay screen, lets the user tap, and hands its answer back. */
    private void pick(RentOrderPayActivity pay, boolean useCoupon) {
        pay.findViewById(R.id.rl_my_discount).performClick();
        // getNextStartedActivityForResult consumes the recorded start, so each pick works on the
        // start its own tap caused.
        ShadowActivity.IntentForResult asked = shadowOf(pay).getNextStartedActivityForResult();
        MyDiscountCouponActivity picker = start(MyDiscountCouponActivity.class, asked.intent);
        if (useCoupon) {
            RecyclerView list = picker.findViewById(R.id.rv_list);
            assertTrue(texts(list).contains("充电满30减5券"));
            list.getChildAt(0).performClick();
        } else {
            picker.findViewById(R.id.rl_no_use).performClick();
        }
        // Either tap must end the picker before its result is read.
        assertTrue(picker.isFinishing());
        // The intent from asked is handed back with the result so the pay screen can match it to
        // its request.
        shadowOf(pay).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void pickedCouponLowersTheAmountAndNoCouponRestoresIt() {
        JSONObject request = new JSONObject(true);
        request.put("t_rent_request_id", "96901");
        request.put("t_user_id", "10001");
        request.put("trade_no", "R209901010001");
        request.put("status", 3);
        request.put("rent_type", 1);
        // total_fee and real_fee are both 120.0, shown as 120.00 while no coupon is picked.
        request.put("total_fee", 120.0);
        request.put("real_fee", 120.0);
        request.put("created_at", "2024-05-01 09:00:00");
        request.put("t_car_id", "9651");
        JSONObject order = new JSONObject(true);
        order.put("request", request);
        order.put("car", JSONObject.parseObject("{\"t_car_id\":\"9651\",\"car_no\":\"粤B12345\",\"car_name\":\"比亚迪e5\"}"));
        synchronized (store) {
            // Placed at the head of the list under the store's lock before login, so it is in
            // place when the pay screen loads.
            store.rentOrders.add(0, order);
        }
        logIn("13800000001", "123456");
        RentOrderPayActivity pay = start(RentOrderPayActivity.class, null);
        waitFor(() -> "1张可用".equals(text(pay, R.id.tv_coupon_desc)) && text(pay, R.id.tv_realy_amount).contains("120.00"));

        pick(pay, true);
        assertEquals("5元优惠券", text(pay, R.id.tv_coupon_desc));
        assertEquals("-¥5.00", text(pay, R.id.tv_discount_amount));
        // 120.00 less the 5.00 coupon gives 115.00.
        assertEquals("¥115.00", text(pay, R.id.tv_realy_amount));

        pick(pay, false);
        // Choosing no coupon puts back the available-count text and the full 120.00.
        assertEquals("1张可用", text(pay, R.id.tv_coupon_desc));
        assertEquals("¥120.00", text(pay, R.id.tv_realy_amount));
    }
}
