/*
 * Robolectric tests that drive the withdrawal screens against a fake server and its in-memory
 * store. Each test logs in, opens the withdrawal screen and waits until the server-fetched minimum
 * and balance are shown. It then enters amounts, picks cards or types the pay password. Outcomes
 * are checked through toasts, dialog texts, started intents and the stored user and withdrawal
 * records.
 */
package cn.priderex.ebusbaipao.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.BankCard;
import cn.priderex.ebusbaipao.ui.main.WalletActivity;
import cn.priderex.ebusbaipao.ui.wallet.SelectBankCardActivity;
import cn.priderex.ebusbaipao.ui.wallet.WithdrawalsActivity;
import cn.priderex.ebusbaipao.ui.wallet.WithdrawalsCompleteActivity;

import standin.Router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "Withdraw money to a chosen card": server rules, pay password, balance and completion screen. */
public class WithdrawalsTest extends WalletTestSupport {

    /**
     * Casts the found view to TextView, so the id must name a text view in the activity's current
     * layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private WithdrawalsActivity openWithdrawals(String phone, String pwd) {
        logIn(phone, pwd);
        WithdrawalsActivity withdrawals = start(WithdrawalsActivity.class, null);
        // Loading is asynchronous: the screen is ready only once the minimum reads 10.00 and the
        // balance view no longer shows its initial label text.
        waitFor(() -> "10.00".equals(text(withdrawals, R.id.tv_min_with))
                && !"余额".equals(text(withdrawals, R.id.tv_surplusmoney)));
        return withdrawals;
    }

    /** Confirms the amount and types the pay password on the keypad. */
    private void confirmWithPassword(WithdrawalsActivity withdrawals, String amount, String password) {
        ((EditText) withdrawals.findViewById(R.id.et_amount)).setText(amount);
        // Tapping confirm opens a dialog asking for the pay password, and the digits are typed
        // into that latest dialog's view tree.
        tap(withdrawals.findViewById(R.id.btn_confirm));
        assertTrue(dialogTexts().contains("请输入支付密码"));
        typeDigits(ShadowDialog.getLatestDialog().getWindow().getDecorView(), password);
    }

    @Test
    public void moneyIsWithdrawnToTheChosenCard() {
        // Stores the pay password that the keypad digits must later match.
        user(UID).put("extendone", "112233");
        JSONObject ccb = new JSONObject();
        ccb.put("t_card_id", "99701");
        ccb.put("t_user_id", UID);
        ccb.put("bank_name", "中国建设银行");
        ccb.put("bank_code", "CCB");
        ccb.put("account_no", "6217001234567890122");
        ccb.put("account_type", "00");
        // Locks the shared store so this addition cannot interleave with other code that
        // synchronizes on it.
        synchronized (store) {
            store.list("bankCards").add(ccb);
        }
        logIn(PHONE, PWD);
        // The wallet screen stays open so the last step can see its balance refresh.
        WalletActivity wallet = start(WalletActivity.class, null);
        WithdrawalsActivity withdrawals = openWithdrawals(PHONE, PWD);
        waitFor(() -> "尾号4458".equals(text(withdrawals, R.id.tv_bank_no)));
        assertEquals("80.00", text(withdrawals, R.id.tv_surplusmoney));
        assertEquals("2.00", text(withdrawals, R.id.tv_fix_money));
        assertEquals("0.50%", text(withdrawals, R.id.tv_svr_money_ratio));
        assertEquals("中国工商银行", text(withdrawals, R.id.tv_bank_type));
        ((EditText) withdrawals.findViewById(R.id.et_amount)).setText("50");
        // The fee is the fixed part plus the ratio of the amount: 2.00 + 50 × 0.50% = 2.00 + 0.25
        // = 2.25.
        assertEquals("2.25", text(withdrawals, R.id.tv_svr_money));

        tap(withdrawals.findViewById(R.id.rl_select_card));
        Intent toSelect = nextStarted(withdrawals);
        SelectBankCardActivity select = start(SelectBankCardActivity.class, toSelect);
        RecyclerView cards = select.findViewById(R.id.rv_list);
        // Position 1 is the CCB card added above, as its tail 0122 from account_no confirms below.
        tap(cards.findViewHolderForAdapterPosition(1).itemView);
        ShadowActivity chosen = shadowOf(select);
        assertEquals(2, chosen.getResultCode());
        // Robolectric does not deliver the result by itself, so the selection screen's result code
        // 2 and intent are handed back by hand.
        shadowOf(withdrawals).receiveResult(toSelect, 2, chosen.getResultIntent());
        assertEquals("中国建设银行", text(withdrawals, R.id.tv_bank_type));
        assertEquals("尾号0122", text(withdrawals, R.id.tv_bank_no));

        List<String> passwordSentBy = new CopyOnWriteArrayList<>();
        // The lambda records each request's HTTP method and yields false, because add on a list
        // returns true.
        Router.wrap(server.router(), "api/AppUser/ChangePayPsw", req -> !passwordSentBy.add(req.method), null);
        confirmWithPassword(withdrawals, "50", "112233");
        // A one-element array lets the lambda store the intent, since it cannot assign a local
        // variable.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(withdrawals)) != null);
        // the pay password goes in a POST body, not in the URL's query
        assertEquals(Collections.singletonList("POST"), passwordSentBy);
        // The stored balance of 100 drops by the 50 withdrawn.
        assertEquals(50.0, user(UID).getDoubleValue("surplusmoney"), 0.001);
        assertEquals("99701", store.list("withdrawals").get(store.list("withdrawals").size() - 1).getString("t_card_id"));
        assertEquals("CCB", ((BankCard) next[0].getSerializableExtra("BankCard")).getBank_code());

        WithdrawalsCompleteActivity complete = start(WithdrawalsCompleteActivity.class, next[0]);
        assertEquals("50.00", text(complete, R.id.tv_with_amount));
        assertEquals("中国建设银行", text(complete, R.id.tv_bank_type));
        assertEquals("尾号0122", text(complete, R.id.tv_bank_no));
        // Confirming finishes the completion screen, after which the wallet shows the reduced
        // balance.
        tap(complete.findViewById(R.id.btn_confirm));
        assertTrue(complete.isFinishing());
        waitFor(() -> "¥50.00".equals(text(wallet, R.id.tv_wallet_amount)));
    }

    @Test
    public void anEmptyOrTooSmallAmountIsRefused() {
        WithdrawalsActivity withdrawals = openWithdrawals(PHONE, PWD);
        waitFor(() -> "尾号4458".equals(text(withdrawals, R.id.tv_bank_no)));
        // The amount field is still empty here.
        tap(withdrawals.findViewById(R.id.btn_confirm));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

        ((EditText) withdrawals.findViewById(R.id.et_amount)).setText("5");
        tap(withdrawals.findViewById(R.id.btn_confirm));
        // An amount of 5 is below the minimum of 10.
        assertEquals("请重新输入提现金额，最低提现金额为10.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutMoneyOrCardNothingIsWithdrawn() {
        // This account is checked to have nothing to withdraw and no card.
        WithdrawalsActivity withdrawals = openWithdrawals("13800000002", "654321");
        tap(withdrawals.findViewById(R.id.tv_all_amount));
        assertEquals("对不起，您没有可提现的金额", ShadowToast.getTextOfLatestToast());

        ((EditText) withdrawals.findViewById(R.id.et_amount)).setText("20");
        tap(withdrawals.findViewById(R.id.btn_confirm));
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreThanTheWithdrawableMoneyIsRefusedByTheServer() {
        user(UID).put("extendone", "112233");
        WithdrawalsActivity withdrawals = openWithdrawals(PHONE, PWD);
        waitFor(() -> "尾号4458".equals(text(withdrawals, R.id.tv_bank_no)));
        // An amount of 90 exceeds the displayed withdrawable 80.00, though not the stored 100.
        confirmWithPassword(withdrawals, "90", "112233");
        waitFor(() -> dialogTexts().contains("可提现余额不足"));
        // The refused request leaves the screen open and the stored balance at 100.
        assertFalse(withdrawals.isFinishing());
        assertEquals(100.0, user(UID).getDoubleValue("surplusmoney"), 0.001);
    }
}
