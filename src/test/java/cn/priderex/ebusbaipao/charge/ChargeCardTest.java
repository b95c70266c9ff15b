/*
 * Drives the charge-card screens end to end against the shared store: each test starts an
 * activity, fills its fields and taps its buttons, then checks toasts, list rows and the stored
 * card records. A screen opened by a click is reached by taking the intent the previous activity
 * fired, through nextStarted, and starting it, so the list, add, edit and update screens chain in
 * the order a user meets them. Card 8001, with a balance of 150.00, is read from the store for the
 * edit and recharge tests, and ChargeTestBase supplies the login user, the waits and the record
 * lookups.
 */
package cn.priderex.ebusbaipao.charge;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.Cardrecharge;
import cn.priderex.ebusbaipao.ui.main.ChargeAddCardActivity;
import cn.priderex.ebusbaipao.ui.main.ChargeCardActivity;
import cn.priderex.ebusbaipao.ui.main.ChargeCardUpdateActivity;
import cn.priderex.ebusbaipao.ui.main.ChargeEditCardActivity;
import cn.priderex.ebusbaipao.ui.main.RechargeCardNewActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentAlipayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job "Charge cards": list, add, change password, unbind, report loss, recharge. */
public class ChargeCardTest extends ChargeTestBase {

    /**
     * Serialises the stored record to JSON text and parses it back as a Cardrecharge, the bean
     * type the edit and recharge screens take from their intent extras.
     */
    private Cardrecharge card(String id) {
        return JSON.parseObject(record("chargeCards", "e_cardrecharge_id", id).toJSONString(), Cardrecharge.class);
    }

    /**
     * Sets the text directly on the EditText, so no focus change or key events are involved.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void cardListAndAddingACard() {
        ChargeCardActivity cards = start(ChargeCardActivity.class, new Intent().putExtra("logonUserBean", logonUser()));
        RecyclerView list = cards.findViewById(R.id.rv_list);
        // One card row plus at least two laid-out children means the item at adapter position 1
        // exists as a view too; findViewHolderForAdapterPosition returns null for an item that is
        // not laid out, so the click below needs this wait.
        waitFor(() -> rows(list) == 1 && list.getChildCount() >= 2);
        assertEquals("88000001", text(row(list, 0, R.id.ll_root), R.id.tv_charge_card_no));
        assertEquals("余额：150.00", text(row(list, 0, R.id.ll_root), R.id.tv_charge_card_amount));
        assertEquals("充电卡", text(row(list, 0, R.id.ll_root), R.id.tv_charge_card_name));

        ((ViewGroup) list.findViewHolderForAdapterPosition(1).itemView).getChildAt(0).performClick();
        // The click on the first child of the item after the card row fired the intent taken here,
        // which opens the add screen.
        ChargeAddCardActivity add = start(ChargeAddCardActivity.class, nextStarted(cards));
        type(add, R.id.et_card_no, "88000002");
        type(add, R.id.et_card_pwd, "123456");
        add.findViewById(R.id.btn_confirm).performClick();
        // The list grows to two rows once the add screen finishes, and the new card is bound to
        // USER_ID in the store.
        waitFor(() -> add.isFinishing() && rows(list) == 2);
        assertEquals("赠送卡", text(row(list, 1, R.id.ll_root), R.id.tv_charge_card_name));
        assertEquals(USER_ID, record("chargeCards", "cardcode", "88000002").getString("t_user_id"));
    }

    @Test
    public void addingACardChecksNumberPasswordAndTheServerAnswer() {
        ChargeAddCardActivity add = start(ChargeAddCardActivity.class, null);
        tap(add.findViewById(R.id.btn_confirm));
        // Checks run in field order: an empty number first, then an empty password, and only then
        // the server, which rejects 88000003 with 123456 although 88000002 with the same password
        // was accepted in the test above.
        waitForToast("请输入卡号");
        type(add, R.id.et_card_no, "88000003");
        tap(add.findViewById(R.id.btn_confirm));
        waitForToast("请输入密码");
        type(add, R.id.et_card_pwd, "123456");
        tap(add.findViewById(R.id.btn_confirm));
        waitForToast("卡密码错误");
    }

    @Test
    public void changeTheCardPassword() {
        ChargeEditCardActivity edit = start(ChargeEditCardActivity.class, new Intent().putExtra("cardrecharge", card("8001")));
        edit.findViewById(R.id.tv_updata_pwd).performClick();
        ChargeCardUpdateActivity update = start(ChargeCardUpdateActivity.class, nextStarted(edit));
        // The fields are the old password, the new password and its repeat; the mismatch between
        // 654321 and 654320 is refused before the old password is checked.
        type(update, R.id.et_card_pwd1, "123456");
        type(update, R.id.et_card_pwd2, "654321");
        type(update, R.id.et_card_pwd3, "654320");
        tap(update.findViewById(R.id.btn_confirm));
        waitForToast("两次输入的新密码不一致");

        type(update, R.id.et_card_pwd1, "111111");
        type(update, R.id.et_card_pwd3, "654321");
        tap(update.findViewById(R.id.btn_confirm));
        waitForToast("原密码错误");

        type(update, R.id.et_card_pwd1, "123456");
        tap(update.findViewById(R.id.btn_confirm));
        waitForToast("修改密码成功");
        assertTrue(update.isFinishing());
        // Only the last attempt, with old password 123456 and both new fields 654321, changes the
        // stored password.
        assertEquals("654321", record("chargeCards", "e_cardrecharge_id", "8001").getString("cardpwd"));
    }

    @Test
    public void reportTheCardLostThenUnbindIt() {
        ChargeEditCardActivity edit = start(ChargeEditCardActivity.class, new Intent().putExtra("cardrecharge", card("8001")));
        tap(edit.findViewById(R.id.tv_report_loss));
        assertTrue(texts(latestDialogView()).contains("挂失后您的卡将被冻结，您可以找到相关门店进行重新激活，是否确认挂失？"));
        latestDialogView().findViewById(R.id.tv_confirm).performClick();
        waitForToast("您的充电卡已挂失成功");
        JSONObject stored = record("chargeCards", "e_cardrecharge_id", "8001");
        // Reporting the loss sets the stored cardstate to "3"; unbinding is still allowed after
        // that, and it finishes the edit screen.
        assertEquals("3", stored.getString("cardstate"));

        tap(edit.findViewById(R.id.tv_unbind));
        latestDialogView().findViewById(R.id.tv_confirm).performClick();
        waitForToast("您的充电卡解绑成功");
        assertTrue(edit.isFinishing());
        assertEquals("", stored.getString("t_user_id"));
    }

    @Test
    public void rechargeAnswersUnpaidOnEveryChannel() {
        RechargeCardNewActivity recharge = start(RechargeCardNewActivity.class, new Intent().putExtra("cardrecharge", card("8001")));
        assertEquals("150.00", text(recharge, R.id.tv_card_amount));
        tap(recharge.findViewById(R.id.btn_confirm));
        waitForToast("请输入充值金额");

        ((CheckBox) recharge.findViewById(R.id.cb_recharge_1)).setChecked(true);
        // Ticking the first preset fills the amount field with 100, which passes the empty-amount
        // check that failed above.
        assertEquals("100", text(recharge, R.id.et_amount));
        tap(recharge.findViewById(R.id.rl_pay_type4));
        tap(recharge.findViewById(R.id.btn_confirm));
        waitForToast("支付失败！");

        tap(recharge.findViewById(R.id.rl_pay_type3));
        tap(recharge.findViewById(R.id.btn_confirm));
        // Alipay only opens the cashier screen here; the payment is not completed.
        assertEquals(RentAlipayActivity.class.getName(), waitForStarted(recharge).getComponent().getClassName());

        tap(recharge.findViewById(R.id.rl_pay_type2));
        tap(recharge.findViewById(R.id.btn_confirm));
        waitForToast("未安装微信客户端");
        // Each of the three tries stores one recharge order, and all of them stay at paystatus 0
        // while the card balance stays at 150. The list is read under the store's lock, as the
        // other tests do whenever they touch the store.
        synchronized (store) {
            assertEquals(3, store.list("chargeCardRecharges").size());
            for (JSONObject order : store.list("chargeCardRecharges")) {
                assertEquals(0, order.getIntValue("paystatus"));
            }
        }
        assertEquals(150.0, record("chargeCards", "e_cardrecharge_id", "8001").getDoubleValue("cardmoney"), 0.001);
    }
}
