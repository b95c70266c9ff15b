/*
 * Robolectric tests of paying a returned rental on `RentOrderPayActivity`, and of the bill shown
 * afterwards by `IndentDetailsActivity`. `payScreen` first takes order 9702 through an hour of use
 * and an administrator return at its own place, leaving the order at status 3. It then starts the
 * pay screen with the request from the API and waits until the order number, balance and points
 * are shown. Paying from the balance needs a pay password stored on the user record. The keypad
 * dialog is driven by finding keys by their text. WeChat, Alipay and UnionPay must all leave the
 * order at status 3.
 */
package cn.priderex.ebusbaipao.rent;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.CarOrderBean;
import cn.priderex.ebusbaipao.ui.main.IndentDetailsActivity;
import cn.priderex.ebusbaipao.ui.wallet.SetPayPwdActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentAlipayActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentOrderPayActivity;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs "Pay the rental" (RentOrderPayActivity) and "Rental bill" (IndentDetailsActivity). */
public class RentPayTest extends RentTestBase {

    /**
     * Set by `payScreen`, so tests read it only after calling that method.
     */
    private String rid;

    /** A car returned after an hour at its own place: the order waits for payment. */
    private RentOrderPayActivity payScreen() {
        rid = orderInUse("9702");
        // One hour of use, so the bill has a time fee. The return below is at the car's own place,
        // 8001.
        store.clockOffsetMillis += 3600 * 1000L;
        api("api/RentCar/returnConfirmForAdmin", "request_id", rid, "place_id", "8001");
        JSONObject request = api("api/RentCar/getRequest", "rid", rid).getJSONObject("data");
        Intent intent = new Intent();
        // The pay screen expects the request as a `CarOrderBean.RequestBean` parsed from the API's
        // `data`.
        intent.putExtra("request", FastJsonUtils.getSingleBean(request.toJSONString(), CarOrderBean.RequestBean.class));
        RentOrderPayActivity screen = start(RentOrderPayActivity.class, intent);
        // The three fields are bound at different times, so the wait covers all of them before any
        // test reads the screen.
        waitFor(() -> order(rid).getString("trade_no").equals(text(screen, R.id.tv_order_no))
                && text(screen, R.id.tv_wallet_amount).length() > 0 && text(screen, R.id.tv_total_score).length() > 0);
        return screen;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void setPayPassword(String password) {
        synchronized (store) {
            // The pay password is kept in the user's `extendone` field. Tests that set it must do
            // so before paying.
            store.userByPhone(PHONE).put("extendone", password);
        }
    }

    /** Taps the digits on the pay password keypad. */
    private static void typePassword(Dialog keypad, String digits) {
        for (char c : digits.toCharArray()) {
            // Each digit is tapped in order on the keypad that is open at that moment.
            key(keypad.getWindow().getDecorView(), String.valueOf(c)).performClick();
        }
    }

    private static View key(View view, String label) {
        // Searches the view tree depth first for a `TextView` with exactly this text and a click
        // listener, so a plain label with the same text is passed over. It returns null if no key
        // matches.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString()) && view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** 余额支付, then 确认支付. */
    private static void payFromTheBalance(RentOrderPayActivity screen) {
        // `rl_pay_type1` selects balance payment.
        click(screen.findViewById(R.id.rl_pay_type1));
        click(screen.findViewById(R.id.tv_confirm));
    }

    @Test
    public void balancePaysTheBillWithPointsAndTheBillShowsIt() {
        setPayPassword("123456");
        RentOrderPayActivity screen = payScreen();
        // The seeded user has a balance of 100.00 and 120 points.
        waitFor(() -> "100.00".equals(text(screen, R.id.tv_wallet_amount)) && "120".equals(text(screen, R.id.tv_total_score)));
        double total = order(rid).getDoubleValue("total_fee");
        // The screen shows the stored total to two decimals, with a yuan sign.
        assertEquals("¥" + String.format("%.2f", total), text(screen, R.id.tv_order_amount));
        assertEquals("100.00", text(screen, R.id.tv_wallet_amount));
        assertEquals("120", text(screen, R.id.tv_total_score));

        ((CheckBox) screen.findViewById(R.id.cb_integral)).setChecked(true); // 120 points = ¥1.20
        payFromTheBalance(screen);
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入支付密码"));
        typePassword(ShadowDialog.getLatestDialog(), "123456");

        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(screen)) != null);
        assertEquals("余额支付成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        JSONObject paid = order(rid);
        assertEquals(4, paid.getIntValue("status"));
        // The points are recorded on the order as `score_fee` 1.2.
        assertEquals(1.2, paid.getDoubleValue("score_fee"), 0.001);
        // The balance falls by the total less the points. For a total of 30.00 that gives 100 -
        // 28.80 = 71.20; the 0.011 tolerance allows for rounding to cents.
        assertEquals(100 - (total - 1.2), store.userByPhone(PHONE).getDoubleValue("surplusmoney"), 0.011);

        IndentDetailsActivity bill = start(IndentDetailsActivity.class, next[0]);
        waitFor(() -> text(bill, R.id.tv_rent_pay_type).equals("余额支付"));
        // The bill lists the car, company, order number, total, amount paid (total - 1.2), the two
        // deductions and the return address.
        assertTrue(texts(bill.getWindow().getDecorView()).containsAll(Arrays.asList("北汽EU5", "川A23456", "示例交通集团",
                paid.getString("trade_no"), "¥" + String.format("%.2f", total), String.format("%.2f", total - 1.2), "-¥0.00", "-¥1.20",
                "成都市高新区锦城大道1000号")));
    }

    @Test
    public void wrongPayPasswordIsRefused() {
        setPayPassword("123456");
        RentOrderPayActivity screen = payScreen();
        payFromTheBalance(screen);
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入支付密码"));
        typePassword(ShadowDialog.getLatestDialog(), "654321");
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付密码错误"));
        // A wrong password leaves the order unpaid at status 3.
        assertEquals(3, order(rid).getIntValue("status"));
    }

    @Test
    public void payingFromTheBalanceNeedsAPayPassword() {
        // No pay password is set here, so balance payment first sends the user to set one.
        RentOrderPayActivity screen = payScreen();
        payFromTheBalance(screen);
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("本操作需要支付密码，请您先设置支付密码"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm1).performClick();
        assertEquals(SetPayPwdActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void balanceTooLowIsRefused() {
        setPayPassword("123456");
        RentOrderPayActivity screen = payScreen();
        synchronized (store) {
            // The balance is lowered after the screen has shown 100.00, so the refusal comes from
            // the payment request rather than from the shown amount.
            store.userByPhone(PHONE).put("surplusmoney", 1.0);
        }
        payFromTheBalance(screen);
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入支付密码"));
        typePassword(ShadowDialog.getLatestDialog(), "123456");
        waitForToast("余额不足，请先充值");
        assertEquals(3, order(rid).getIntValue("status"));
    }

    @Test
    public void weChatAlipayAndUnionPayLeaveTheOrderUnpaid() {
        RentOrderPayActivity screen = payScreen();
        click(screen.findViewById(R.id.rl_pay_type2));
        click(screen.findViewById(R.id.tv_confirm));
        // `rl_pay_type2` (WeChat) fails at once with a toast when the client is not installed.
        assertEquals("未安装微信客户端", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        aMomentLater();

        click(screen.findViewById(R.id.rl_pay_type3));
        click(screen.findViewById(R.id.tv_confirm));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(screen)) != null);
        // `rl_pay_type3` (Alipay) starts `RentAlipayActivity` with the request id.
        assertEquals(rid, next[0].getStringExtra("requestId"));
        RentAlipayActivity alipay = start(RentAlipayActivity.class, next[0]);
        // Without a completed payment, the Alipay screen reports it as unfinished.
        assertTrue(texts(alipay.getWindow().getDecorView()).contains("支付未完成"));
        aMomentLater();

        click(screen.findViewById(R.id.rl_pay_type4));
        click(screen.findViewById(R.id.tv_confirm));
        // `rl_pay_type4` (UnionPay) ends with a failure toast.
        waitForToast("支付失败！");
        // None of the three channels changed the order, which is still at status 3.
        assertEquals(3, order(rid).getIntValue("status"));
    }
}
