/*
 * Checks the wallet screen in three states. A user with balance and deposit sees the amounts, and
 * each row and the toolbar item start their own screen. A user without a deposit gets neither a
 * dialog nor a new screen from the unlock text. With no active network the screen only raises a
 * toast and keeps its initial text. Each test logs in before starting the activity.
 */
package cn.priderex.ebusbaipao.wallet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.consume.ConsumeInfoActivity;
import cn.priderex.ebusbaipao.ui.main.ChargeCardActivity;
import cn.priderex.ebusbaipao.ui.main.DiscountCouponActivity;
import cn.priderex.ebusbaipao.ui.main.InvoiceMainActivity;
import cn.priderex.ebusbaipao.ui.main.RechargeWalletActivity;
import cn.priderex.ebusbaipao.ui.main.WalletActivity;
import cn.priderex.ebusbaipao.ui.wallet.BankCardActivity;
import cn.priderex.ebusbaipao.ui.wallet.UnlockAmountListActivity;
import cn.priderex.ebusbaipao.ui.wallet.WithdrawalsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "See the wallet": balance, deposit and the rows to every wallet screen. */
public class WalletTest extends WalletTestSupport {

    /**
     * Taps one row and compares the class of the intent it started with the expected screen; each
     * call reads the latest started intent, so rows are checked one at a time in tap order.
     */
    private void assertOpens(WalletActivity wallet, int rowId, Class<?> screen) {
        tap(wallet.findViewById(rowId));
        assertEquals(screen.getName(), nextStarted(wallet).getComponent().getClassName());
    }

    @Test
    public void walletShowsBalanceDepositAndOpensEveryWalletScreen() {
        logIn(PHONE, PWD);
        WalletActivity wallet = start(WalletActivity.class, null);
        TextView amount = wallet.findViewById(R.id.tv_wallet_amount);
        // Once the balance shows, the other fields are read without waiting, so the test expects
        // the same answer to have filled them by then.
        waitFor(() -> "¥100.00".equals(amount.getText().toString()));

        // The test expects the balance of 100 to be split into 80 recharged and 20 given.
        assertEquals("¥80.00", ((TextView) wallet.findViewById(R.id.tv_recharging_amount)).getText().toString());
        assertEquals("¥20.00", ((TextView) wallet.findViewById(R.id.tv_give_amount)).getText().toString());
        assertEquals("¥500.00", ((TextView) wallet.findViewById(R.id.tv_locked_amount)).getText().toString());
        assertEquals("120", ((TextView) wallet.findViewById(R.id.tv_user_point)).getText().toString());
        assertEquals("已交押金，可享有平台租车服务", ((TextView) wallet.findViewById(R.id.tv_lock_desc)).getText().toString());

        assertOpens(wallet, R.id.rl_recharge, RechargeWalletActivity.class);
        assertOpens(wallet, R.id.rl_withdrawals, WithdrawalsActivity.class);
        assertOpens(wallet, R.id.rl_invoice, InvoiceMainActivity.class);
        assertOpens(wallet, R.id.rl_unlock_info, UnlockAmountListActivity.class);
        assertOpens(wallet, R.id.rl_bank_card, BankCardActivity.class);
        assertOpens(wallet, R.id.rl_charge_card, ChargeCardActivity.class);
        assertOpens(wallet, R.id.rl_coupon, DiscountCouponActivity.class);
        TextView details = wallet.findViewById(R.id.toolbar_right_text);
        assertEquals("明细", details.getText().toString());
        // The toolbar's right text works like a row: it opens the consumption details.
        assertOpens(wallet, R.id.toolbar_right_text, ConsumeInfoActivity.class);
    }

    @Test
    public void withoutDepositTheUnlockButtonDoesNothing() {
        // A second account, one the test expects to have neither a deposit nor a balance.
        logIn("13800000002", "654321");
        WalletActivity wallet = start(WalletActivity.class, null);
        TextView desc = wallet.findViewById(R.id.tv_lock_desc);
        waitFor(() -> "暂无押金，租车时会自动扣取押金".equals(desc.getText().toString()));
        assertEquals("¥0.00", ((TextView) wallet.findViewById(R.id.tv_wallet_amount)).getText().toString());

        tap(wallet.findViewById(R.id.tv_click_unlock));
        // Nothing should appear, so settle keeps the looper running for 300 ms in case a dialog or
        // screen comes late; only after that do the empty checks below mean anything.
        settle(300);
        assertTrue(dialogTexts().isEmpty());
        assertNull(nextStarted(wallet));
    }

    @Test
    public void withoutNetworkTheWalletSaysSo() {
        logIn(PHONE, PWD);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info before the activity starts makes its connectivity check
        // see no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        WalletActivity wallet = start(WalletActivity.class, null);
        // The toast is expected at start with no wait, and the balance field must keep its initial
        // text rather than an amount.
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals("钱包金额", ((TextView) wallet.findViewById(R.id.tv_wallet_amount)).getText().toString());
    }
}
