/*
 * Covers the list of deposit unlock records and the waiting screen of one request. Each test
 * writes a request straight into the store's unlockAmounts list, then reaches the waiting screen
 * in one of two ways. openNewest goes through the records list; openRequest hands the request over
 * as an intent extra. Each test then checks what a button does to the stored record. openNewest
 * expects exactly two rows, the added request and one older record, so only one request may be
 * added before it runs.
 */
package cn.priderex.ebusbaipao.wallet;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.UnlockAmount;
import cn.priderex.ebusbaipao.ui.wallet.UnlockAmountListActivity;
import cn.priderex.ebusbaipao.ui.wallet.UnlockAmountWaitActivity;
import standin.WalletArea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "Deposit unlock records": the list, and a request's screen (cancel, unlock again, call). */
public class UnlockRecordsTest extends WalletTestSupport {

    /**
     * Builds a pending (status 1) request of 500 against an 800 deposit and returns the very
     * object put in the store, so assertions later see changes the backend makes to it; the add
     * takes store's lock, as user() in WalletTestSupport does.
     */
    private JSONObject addPendingRequest(String id) {
        JSONObject u = new JSONObject();
        u.put("t_unlockamount_id", id);
        u.put("t_user_id", UID);
        u.put("money", 500.0);
        u.put("lockmoney", 800.0);
        u.put("status", 1);
        u.put("created_at", "2024-05-02 09:00:00");
        synchronized (store) {
            store.list("unlockAmounts").add(u);
        }
        return u;
    }

    /** Opens the records and taps the newest one. */
    private UnlockAmountWaitActivity openNewest() {
        logIn(PHONE, PWD);
        UnlockAmountListActivity records = start(UnlockAmountListActivity.class, null);
        RecyclerView list = records.findViewById(R.id.rv_list);
        // Two rows, newest first: the added request is position 0 and the older record position 1,
        // and texts reads each row as date then amount.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("2024-05-02 09:00:00", "500.00", "2024-02-20 11:00:00", "500.00"), texts(list));
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        // The intent the row tap started is passed to start, so the waiting screen gets exactly
        // the extras the list put in it.
        return start(UnlockAmountWaitActivity.class, nextStarted(records));
    }

    private UnlockAmountWaitActivity openRequest(JSONObject request) {
        logIn(PHONE, PWD);
        // Converts the stored JSON into the UnlockAmount bean the screen reads from the
        // "UnlockAmount" extra, bypassing the list.
        Intent intent = new Intent().putExtra("UnlockAmount", JSON.toJavaObject(request, UnlockAmount.class));
        return start(UnlockAmountWaitActivity.class, intent);
    }

    @Test
    public void aPendingRequestIsCancelled() {
        JSONObject pending = addPendingRequest("99501");
        UnlockAmountWaitActivity wait = openNewest();
        assertEquals("500.00", ((TextView) wait.findViewById(R.id.tv_unlock_amount)).getText().toString());
        assertEquals("800.00", ((TextView) wait.findViewById(R.id.tv_lock_amount)).getText().toString());
        // While the request is pending, the third step row stays hidden and the cancel icon shows.
        assertEquals(View.GONE, wait.findViewById(R.id.ll_step3).getVisibility());
        assertEquals(View.VISIBLE, wait.findViewById(R.id.iv_cancel_lock).getVisibility());

        tap(wait.findViewById(R.id.iv_cancel_lock));
        waitForToast("取消解锁成功");
        assertTrue(wait.isFinishing());
        // Cancelling sets the stored record's status to 3; pending is that same object, so the
        // change is visible here without a reload.
        assertEquals(3, pending.getIntValue("status"));
    }

    @Test
    public void aRefusedRequestIsSentAgain() {
        addPendingRequest("99502");
        // Refuses the request in the store before the screen opens, so the screen comes up in its
        // refused state with no cancel icon.
        assertTrue(WalletArea.reviewUnlock(store, "99502", false));
        UnlockAmountWaitActivity wait = openNewest();
        assertEquals("审核失败", ((TextView) wait.findViewById(R.id.tv_step3)).getText().toString());
        assertEquals(View.GONE, wait.findViewById(R.id.iv_cancel_lock).getVisibility());

        tap(wait.findViewById(R.id.iv_relock));
        waitForToast("重新解锁成功");
        assertTrue(wait.isFinishing());
        // Sending again must leave a new pending request of the same 500 for the user.
        assertEquals(500.0, WalletArea.pendingUnlock(store, UID).getDoubleValue("money"), 0.001);
    }

    @Test
    public void aSecondRequestWhileOneWaitsIsRefused() {
        // The request is still pending, so sending again is refused with a toast and the screen
        // must stay open.
        UnlockAmountWaitActivity wait = openRequest(addPendingRequest("99503"));
        tap(wait.findViewById(R.id.iv_relock));
        waitForToast("您已有待审核的解冻申请");
        assertFalse(wait.isFinishing());
    }

    @Test
    public void customerServiceIsCalled() {
        // An ACTION_CALL intent needs the CALL_PHONE permission on Android, so it is granted
        // before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        UnlockAmountWaitActivity wait = openRequest(addPendingRequest("99504"));
        tap(wait.findViewById(R.id.iv_contact_customer));
        // The dialog must show both the dial label and the service number before it is confirmed.
        assertTrue(dialogTexts().containsAll(Arrays.asList("拨号", "4000000000")));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));

        Intent call = nextStarted(wait);
        // ACTION_CALL with a tel: URI places the call directly rather than opening the dialer.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
