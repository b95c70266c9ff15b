/*
 * Drives a deposit unlock from the wallet screen against the backend store. A logged-in user with
 * a deposit confirms the unlock dialog. That must open the request screen and leave a pending
 * request in the store. A second tap on the same unlock text must then open the waiting screen
 * with that same request. The stages share the pending record read in the middle, so they must run
 * in this order.
 */
package cn.priderex.ebusbaipao.wallet;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.UnlockAmount;
import cn.priderex.ebusbaipao.ui.main.WalletActivity;
import cn.priderex.ebusbaipao.ui.wallet.UnlockAmountActivity;
import cn.priderex.ebusbaipao.ui.wallet.UnlockAmountWaitActivity;
import standin.WalletArea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job "Unlock (refund) the deposit, and see the pending request". */
public class UnlockDepositTest extends WalletTestSupport {

    @Test
    public void theDepositUnlockIsRequestedAndThenShownAsPending() {
        logIn(PHONE, PWD);
        WalletActivity wallet = start(WalletActivity.class, null);
        TextView deposit = wallet.findViewById(R.id.tv_locked_amount);
        // The unlock text acts on the loaded deposit (with none it does nothing, as WalletTest
        // checks), so the tap waits until the deposit shows.
        waitFor(() -> "¥500.00".equals(deposit.getText().toString()));

        tap(wallet.findViewById(R.id.tv_click_unlock));
        waitFor(() -> dialogTexts().contains("解冻押金后将不能使用租车服务，确定申请解冻押金吗？"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // A one-slot array lets the lambda below keep the intent it found, because locals captured
        // by a lambda must be effectively final; waitFor polls until nextStarted gives a non-null
        // intent.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(wallet)) != null);
        assertEquals(UnlockAmountActivity.class.getName(), next[0].getComponent().getClassName());
        // The request must already be in the store when the next screen starts, and its money must
        // be the whole deposit, 500.
        JSONObject pending = WalletArea.pendingUnlock(store, UID);
        assertEquals(500.0, pending.getDoubleValue("money"), 0.001);

        UnlockAmountActivity unlocked = start(UnlockAmountActivity.class, next[0]);
        assertEquals("500.00", ((TextView) unlocked.findViewById(R.id.tv_unlock_amount)).getText().toString());
        tap(unlocked.findViewById(R.id.btn_confirm));
        // Confirming only closes the request screen; the stored record stays pending, and the next
        // tap depends on that.
        assertTrue(unlocked.isFinishing());

        // With a pending request, the same unlock text must skip the dialog and open the waiting
        // screen directly.
        tap(wallet.findViewById(R.id.tv_click_unlock));
        waitFor(() -> (next[0] = nextStarted(wallet)) != null);
        assertEquals(UnlockAmountWaitActivity.class.getName(), next[0].getComponent().getClassName());
        UnlockAmount shown = (UnlockAmount) next[0].getSerializableExtra("UnlockAmount");
        // The waiting screen gets the request as a serialized UnlockAmount extra; its id must
        // match the stored one, and status 1 is the pending value addPendingRequest in
        // UnlockRecordsTest also writes.
        assertEquals(pending.getString("t_unlockamount_id"), shown.getT_unlockamount_id());
        assertEquals(1, shown.getStatus());
    }
}
