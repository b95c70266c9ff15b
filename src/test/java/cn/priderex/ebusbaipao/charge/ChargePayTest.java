/*
 * Covers paying for a reservation and for a finished charge from their pay screens. Reservations
 * come from reserve, and finished charges come from startCharge, thirty passed minutes and a
 * chargClose call, so each test starts from a fresh unpaid order in the store. Balance payment
 * goes through the pay-password dialog, and WeChat, Alipay and UnionPay are each tried and
 * expected to leave the order unpaid. Results are checked through toasts, the next screen started
 * and the stored paystatus, status and balance fields.
 */
package cn.priderex.ebusbaipao.charge;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.text.DecimalFormat;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.PreChargOrder;
import cn.priderex.ebusbaipao.ui.charge.ChargeReserveActivity;
import cn.priderex.ebusbaipao.ui.charge.ChargedOrderPayActivity;
import cn.priderex.ebusbaipao.ui.charge.PreChargedOrderPayActivity;
import cn.priderex.ebusbaipao.ui.main.ChargeDetailsActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentAlipayActivity;

import static org.junit.Assert.assertEquals;

/** Jobs "Pay a reservation fee" and "Pay a finished charge". */
public class ChargePayTest extends ChargeTestBase {

    private PreChargedOrderPayActivity openReservationPay(PreChargOrder order) {
        PreChargedOrderPayActivity pay = start(PreChargedOrderPayActivity.class, new Intent().putExtra("PreChargOrder", order));
        // Waits until both the wallet balance of 200.00 and the reservation fee of 5.00 are shown
        // before any tap.
        waitFor(() -> text(pay, R.id.tv_wallet_amount).equals("200.00") && text(pay, R.id.tv_order_amount).equals("¥5.00"));
        return pay;
    }

    private void payByBalance(Activity pay, String password) {
        // Confirming with the balance selected opens the pay-password dialog, and the password is
        // typed only after that dialog and its prompt appear.
        tapLater(pay.findViewById(R.id.tv_confirm));
        waitFor(() -> latestDialogView() != null && findText(latestDialogView(), "请输入支付密码") != null);
        typePayPassword(password);
    }

    private JSONObject reservation(PreChargOrder order) {
        return record("reservations", "e_precharge_request_id", order.getE_precharge_request_id());
    }

    @Test
    public void payTheReservationFeeFromTheBalance() {
        PreChargOrder order = reserve("1000000000000005", "00", 20);
        PreChargedOrderPayActivity pay = openReservationPay(order);
        assertEquals(order.getTrade_no(), text(pay, R.id.tv_order_no));

        // The password 666666 succeeds here, while 123456 is refused in the next test; paying the
        // fee sets paystatus to 1 and takes it from the balance, so 200 - 5 = 195.
        payByBalance(pay, "666666");
        Intent next = waitForStarted(pay);
        assertEquals(ChargeReserveActivity.class.getName(), next.getComponent().getClassName());
        waitForToast("余额支付成功");
        assertEquals(1, reservation(order).getIntValue("paystatus"));
        assertEquals(195.0, record("users", "mobile", PHONE).getDoubleValue("surplusmoney"), 0.001);
    }

    @Test
    public void wrongPayPasswordLeavesTheFeeUnpaid() {
        PreChargOrder order = reserve("1000000000000005", "00", 20);
        PreChargedOrderPayActivity pay = openReservationPay(order);
        payByBalance(pay, "123456");
        waitForToast("支付密码错误");
        assertEquals(0, reservation(order).getIntValue("paystatus"));
    }

    @Test
    public void weChatAlipayAndUnionPayLeaveTheFeeUnpaid() {
        PreChargOrder order = reserve("1000000000000005", "00", 20);
        PreChargedOrderPayActivity pay = openReservationPay(order);

        // Each channel is picked by tapping its row before confirming: WeChat fails without its
        // client, Alipay reaches a cashier that reports the payment unfinished, and UnionPay
        // fails, so paystatus stays 0.
        tap(pay.findViewById(R.id.rl_pay_type2));
        tapLater(pay.findViewById(R.id.tv_confirm));
        waitForToast("未安装微信客户端");

        tap(pay.findViewById(R.id.rl_pay_type3));
        tapLater(pay.findViewById(R.id.tv_confirm));
        Intent alipay = waitForStarted(pay);
        assertEquals(RentAlipayActivity.class.getName(), alipay.getComponent().getClassName());
        RentAlipayActivity cashier = start(RentAlipayActivity.class, alipay);
        assertEquals("支付未完成", text(cashier, R.id.tv_pay_result));

        tap(pay.findViewById(R.id.rl_pay_type4));
        tapLater(pay.findViewById(R.id.tv_confirm));
        waitForToast("支付失败！");
        assertEquals(0, reservation(order).getIntValue("paystatus"));
    }

    private ChargedOrderPayActivity openChargePay(String requestId) {
        // The order is read through currentOrder and passed as the ChargOrder extra; the screen is
        // ready once its order number, starting with CD, is shown.
        Intent intent = new Intent().putExtra("ChargOrder", currentOrder(requestId));
        ChargedOrderPayActivity pay = start(ChargedOrderPayActivity.class, intent);
        waitFor(() -> text(pay, R.id.tv_order_no).startsWith("CD"));
        return pay;
    }

    /**
     * Starts a charge on the pile, moves the clock on 30 minutes and closes the charge through the
     * API, which leaves the order finished at status 2, awaiting payment.
     */
    private String finishedCharge() {
        String id = startCharge("1000000000000001", "00");
        passMinutes(30);
        call("api/Echarg/chargClose", "rid", id);
        return id;
    }

    @Test
    public void payAFinishedChargeFromTheBalance() {
        String id = finishedCharge();
        JSONObject order = record("chargeOrders", "e_charge_request_id", id);
        // The amount due is total_fee + esvrmoney + epilecapital, shown with two decimals; for
        // example, 10.5 + 3.2 + 0 is shown as ¥13.70.
        double amount = order.getDoubleValue("total_fee") + order.getDoubleValue("esvrmoney") + order.getDoubleValue("epilecapital");
        ChargedOrderPayActivity pay = openChargePay(id);
        assertEquals("¥" + new DecimalFormat("######0.00").format(amount), text(pay, R.id.tv_order_amount));

        payByBalance(pay, "666666");
        Intent next = waitForStarted(pay);
        assertEquals(ChargeDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Paying from the balance sets the order's status to 3 and takes exactly the amount due
        // from the balance of 200.
        assertEquals(3, order.getIntValue("status"));
        assertEquals(200.0 - amount, record("users", "mobile", PHONE).getDoubleValue("surplusmoney"), 0.001);
    }

    @Test
    public void aBalanceTooLowAndUnionPayLeaveTheChargeUnpaid() {
        String id = finishedCharge();
        // Both balance fields are lowered, to a surplus of 1.0 and no gift money, so the balance
        // cannot cover the charge.
        synchronized (store) {
            store.userByPhone(PHONE).put("surplusmoney", 1.0);
            store.userByPhone(PHONE).put("givemoney", 0.0);
        }
        ChargedOrderPayActivity pay = openChargePay(id);
        payByBalance(pay, "666666");
        waitForToast("余额不足，请先充值");

        tap(pay.findViewById(R.id.rl_pay_type4));
        tapLater(pay.findViewById(R.id.tv_confirm));
        waitForToast("支付失败！");
        // After both failed attempts, the order stays at status 2.
        assertEquals(2, record("chargeOrders", "e_charge_request_id", id).getIntValue("status"));
    }
}
