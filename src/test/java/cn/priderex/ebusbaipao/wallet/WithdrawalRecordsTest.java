/*
 * Checks the withdrawal record list and one record's detail screen, using records written straight
 * into the store. Two requests are added, and one is refused through WalletArea before login. The
 * list must show both, newest first. Each detail screen's steps must follow the record's review,
 * including a review made while the list screen is open. openDetail ties list and detail together:
 * it taps a row, checks which screen was started and waits until the card info has loaded.
 */
package cn.priderex.ebusbaipao.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.Arrays;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.wallet.WithdrawalsActivity;
import cn.priderex.ebusbaipao.ui.wallet.WithdrawalsDetailActivity;
import cn.priderex.ebusbaipao.ui.wallet.WithdrawalsInfoActivity;
import standin.WalletArea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job "Withdrawal records and a record's detail". */
public class WithdrawalRecordsTest extends WalletTestSupport {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Writes a withdrawal for UID on the card with id 7001, whose bank and tail number the detail
     * assertions expect; the tests pass status 0 for an unreviewed request.
     */
    private void addWithdrawal(String id, double money, int status, String createdAt) {
        JSONObject w = new JSONObject();
        w.put("t_moneywithdra_id", id);
        w.put("t_user_id", UID);
        w.put("t_card_id", "7001");
        w.put("money", money);
        w.put("status", status);
        w.put("created_at", createdAt);
        w.put("status_at", "");
        synchronized (store) {
            store.list("withdrawals").add(w);
        }
    }

    private WithdrawalsDetailActivity openDetail(WithdrawalsInfoActivity info, int row) {
        RecyclerView list = info.findViewById(R.id.rv_list);
        tap(list.findViewHolderForAdapterPosition(row).itemView);
        Intent toDetail = nextStarted(info);
        assertEquals(WithdrawalsDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        WithdrawalsDetailActivity detail = start(WithdrawalsDetailActivity.class, toDetail);
        // The card text starting with its tail prefix shows the detail answer has arrived; the
        // other fields are read only after that.
        waitFor(() -> text(detail, R.id.tv_bank_no).startsWith("尾号"));
        return detail;
    }

    @Test
    public void recordsAreListedAndADetailFollowsItsReview() {
        addWithdrawal("99901", 30, 0, "2024-05-01 10:00:00");
        addWithdrawal("99902", 20, 0, "2024-04-01 09:30:00");
        // A review result of -1 refuses the second request, which the list then shows as failed.
        assertTrue(WalletArea.reviewWithdrawal(store, "99902", -1));
        logIn(PHONE, PWD);
        WithdrawalsActivity withdrawals = start(WithdrawalsActivity.class, null);
        assertEquals("提现记录", text(withdrawals, R.id.toolbar_right_text));
        tap(withdrawals.findViewById(R.id.toolbar_right_text));
        Intent toInfo = nextStarted(withdrawals);
        WithdrawalsInfoActivity info = start(WithdrawalsInfoActivity.class, toInfo);
        RecyclerView list = info.findViewById(R.id.rv_list);
        // The list must hold two rows, and texts reads each as money, time without seconds and
        // status text, newest first.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("30.00", "2024-05-01 10:00", "已提交申请，管理员审核中",
                "20.00", "2024-04-01 09:30", "提现失败"), texts(list));

        WithdrawalsDetailActivity pending = openDetail(info, 0);
        assertEquals("30.00", text(pending, R.id.tv_with_amount));
        assertEquals("中国工商银行", text(pending, R.id.tv_bank_type));
        assertEquals("尾号4458", text(pending, R.id.tv_bank_no));
        assertEquals("管理员审核中", text(pending, R.id.tv_step2));
        assertEquals(View.GONE, pending.findViewById(R.id.ll_step3).getVisibility());

        // Approves the first request while the list screen stays open; openDetail then starts a
        // fresh detail screen, which reads the new state.
        assertTrue(WalletArea.reviewWithdrawal(store, "99901", 1));
        WithdrawalsDetailActivity approved = openDetail(info, 0);
        assertEquals("管理员审核通过", text(approved, R.id.tv_step2));
        assertEquals("银行处理中", text(approved, R.id.tv_step3));

        // Row 1 is the request refused before login: its step 2 shows the refusal and there is no
        // third step.
        WithdrawalsDetailActivity refused = openDetail(info, 1);
        assertEquals("管理员审核不通过，提现失败", text(refused, R.id.tv_step2));
        assertEquals(View.GONE, refused.findViewById(R.id.ll_step3).getVisibility());
    }
}
