/*
 * Checks the wallet recharge screen: the balance and server presets, the amount limits, and the
 * WeChat, Alipay and UnionPay paths. pay notes the last recharge order before confirming and waits
 * until WalletArea reports a different one, so each test holds the order its tap created. A
 * payment counts as paid only through WalletArea.completeRecharge or, for UnionPay,
 * answerPaidForNextCall. resetUnionPay clears that static flag after every test so a paid answer
 * cannot carry into the next test.
 */
package cn.priderex.ebusbaipao.wallet;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.unionpay.UPPayAssistEx;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.main.DiscountCouponActivity;
import cn.priderex.ebusbaipao.ui.main.RechargeWalletActivity;
import cn.priderex.ebusbaipao.ui.main.WalletActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentAlipayActivity;
import cn.priderex.ebusbaipao.wxapi.WXPayEntryActivity;
import standin.WalletArea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Recharge the wallet": amounts and channels; WeChat, Alipay and UnionPay answer unpaid, and
 * only a test's own call makes a payment succeed.
 */
public class RechargeWalletTest extends WalletTestSupport {

    @After
    public void resetUnionPay() throws Exception {
        // paidNext is a private static field on UPPayAssistEx, reached by reflection; false
        // restores the unpaid answer.
        Field paid = UPPayAssistEx.class.getDeclaredField("paidNext");
        paid.setAccessible(true);
        paid.setBoolean(null, false);
    }

    private RechargeWalletActivity openRecharge() {
        logIn(PHONE, PWD);
        RechargeWalletActivity recharge = start(RechargeWalletActivity.class, null);
        TextView balance = recharge.findViewById(R.id.tv_card_amount);
        RecyclerView presets = recharge.findViewById(R.id.recyclerView);
        // the server's buttons replace the local presets
        waitFor(() -> "100.00".equals(balance.getText().toString()) && texts(presets).contains("充100送5元"));
        return recharge;
    }

    /** Types the amount, ticks a pay row and confirms; the recharge order is returned. */
    private JSONObject pay(RechargeWalletActivity recharge, String amount, int payRow) {
        // Compared by reference later, so any new order object shows the confirm reached the
        // server.
        JSONObject before = WalletArea.lastRecharge(store, UID);
        ((EditText) recharge.findViewById(R.id.et_amount)).setText(amount);
        tap(recharge.findViewById(payRow));
        tap(recharge.findViewById(R.id.btn_confirm));
        waitFor(() -> WalletArea.lastRecharge(store, UID) != before);
        return WalletArea.lastRecharge(store, UID);
    }

    @Test
    public void presetsFromTheServerFillTheAmountWhichIsClamped() {
        RechargeWalletActivity recharge = openRecharge();
        RecyclerView presets = recharge.findViewById(R.id.recyclerView);
        EditText amount = recharge.findViewById(R.id.et_amount);

        // The server preset at position 1 fills 200.
        tap(presets.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("200", amount.getText().toString());
        amount.setText("12000");
        // 12000 is cut to 10000, and 0 empties the field.
        assertEquals("10000", amount.getText().toString());
        amount.setText("0");
        assertEquals("", amount.getText().toString());
    }

    @Test
    public void unionPayAnswersUnpaidAndTheBalanceStays() {
        RechargeWalletActivity recharge = openRecharge();
        // rl_pay_type4 is the UnionPay row; the 200 order is created but keeps paystatus 0, and
        // the balance stays at 100.
        JSONObject order = pay(recharge, "200", R.id.rl_pay_type4);

        waitForToast("支付失败！");
        assertFalse(recharge.isFinishing());
        assertEquals(200.0, order.getDoubleValue("payment"), 0.001);
        assertEquals(0, order.getIntValue("paystatus"));
        assertEquals(100.0, user(UID).getDoubleValue("surplusmoney"), 0.001);
    }

    @Test
    public void unionPayPaidByTheTestClosesTheScreenAndTheBalanceGrows() {
        RechargeWalletActivity recharge = openRecharge();
        // Set before pay so the UnionPay call made by the next confirm answers paid.
        UPPayAssistEx.answerPaidForNextCall();
        JSONObject order = pay(recharge, "200", R.id.rl_pay_type4);

        waitForToast("支付成功！");
        assertTrue(recharge.isFinishing());
        // completeRecharge returning true shows the order was still open when the test credited
        // it, after the screen had closed on the channel's answer.
        assertTrue(WalletArea.completeRecharge(store, order.getString("t_recharge_id")));
        WalletActivity wallet = start(WalletActivity.class, null);
        TextView amount = wallet.findViewById(R.id.tv_wallet_amount);
        // 100 + 200 paid + 15 given by the 200 button
        waitFor(() -> "¥315.00".equals(amount.getText().toString()));
    }

    @Test
    public void alipayShowsTheUnpaidResult() {
        RechargeWalletActivity recharge = openRecharge();
        // rl_pay_type3 is the Alipay row; once the order exists the app starts RentAlipayActivity,
        // which reports the payment as unfinished.
        pay(recharge, "500", R.id.rl_pay_type3);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(recharge)) != null);
        assertEquals(RentAlipayActivity.class.getName(), next[0].getComponent().getClassName());

        RentAlipayActivity alipay = start(RentAlipayActivity.class, next[0]);
        assertEquals("支付未完成", ((TextView) alipay.findViewById(R.id.tv_pay_result)).getText().toString());
        assertEquals("订单金额：¥500.00", ((TextView) alipay.findViewById(R.id.tv_pay_amount)).getText().toString());
        assertEquals("支付宝未完成支付，本次充值未到账", ((TextView) alipay.findViewById(R.id.tv_pay_tip)).getText().toString());
        assertFalse(recharge.isFinishing());
        assertEquals(100.0, user(UID).getDoubleValue("surplusmoney"), 0.001);
    }

    @Test
    public void wechatIsNotInstalled() {
        RechargeWalletActivity recharge = openRecharge();
        // rl_pay_type2 is the WeChat row; the order is still created, then the missing client is
        // reported by toast.
        pay(recharge, "100", R.id.rl_pay_type2);
        waitForToast("未安装微信客户端");
        assertFalse(recharge.isFinishing());
    }

    /** Job "Coupon popup after recharge": the paid recharge closes the screen and offers its coupon. */
    @Test
    public void wechatPaidAnswerClosesTheRechargeScreenAndOffersTheRechargeCoupon() {
        RechargeWalletActivity recharge = openRecharge();
        JSONObject order = pay(recharge, "100", R.id.rl_pay_type2);
        // The test credits the order, then hands WXPayEntryActivity a PayResp with errCode 0,
        // WeChat's success code, as the WeChat SDK would.
        assertTrue(WalletArea.completeRecharge(store, order.getString("t_recharge_id")));
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = 0;
        entry.onResp(paid);
        shadowOf(Looper.getMainLooper()).idle();
        // The entry screen finishes itself after handling the answer.
        assertTrue(entry.isFinishing());

        // The recharge screen stays open under the coupon dialog; 立即使用 opens the coupon list,
        // dismisses the dialog and finishes the screen.
        waitFor(() -> dialogTexts().contains("充值专享优惠券"));
        assertFalse(recharge.isFinishing());
        assertTrue(dialogTexts().containsAll(Arrays.asList("15", "满60使用")));
        tap(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即使用"));
        assertEquals(DiscountCouponActivity.class.getName(), nextStarted(recharge).getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void emptyAmountIsRefused() {
        RechargeWalletActivity recharge = openRecharge();
        // With no amount typed, confirm is refused by toast even though a pay row is ticked.
        tap(recharge.findViewById(R.id.rl_pay_type4));
        tap(recharge.findViewById(R.id.btn_confirm));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
    }
}
