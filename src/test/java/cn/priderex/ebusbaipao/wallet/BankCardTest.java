/*
 * Checks the bank card list: loading the user's cards, unbinding one through its swipe menu and
 * confirm dialog, and the server's refusal while a withdrawal is pending. openCards logs in and
 * waits for the 中国工商银行 card ending 4458, and unbindFirstCard then works on the first row. Results
 * are checked both on screen and in the shared store.
 */
package cn.priderex.ebusbaipao.wallet;

import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.wallet.AddBankCardActivity;
import cn.priderex.ebusbaipao.ui.wallet.BankCardActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "Bank cards: list and delete". */
public class BankCardTest extends WalletTestSupport {

    private BankCardActivity openCards() {
        logIn(PHONE, PWD);
        BankCardActivity cards = start(BankCardActivity.class, null);
        SwipeMenuRecyclerView list = cards.findViewById(R.id.rv_list);
        waitFor(() -> texts(list).containsAll(Arrays.asList("中国工商银行", "储蓄卡", "**** **** **** 4458")));
        return cards;
    }

    /** Swipes the first row open and taps its "解除\n绑定" item, then confirms the dialog. */
    private void unbindFirstCard(BankCardActivity cards) {
        SwipeMenuRecyclerView list = cards.findViewById(R.id.rv_list);
        // The first child is the first row, the card openCards waited for.
        SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(0);
        // Opening the menu is animated; computeScroll and an idle looper carry it to the end, so
        // isMenuOpen is true before the tap.
        row.smoothOpenRightMenu(0);
        row.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(row.isMenuOpen());
        // The label's parent is tapped, as the menu item listens on its container.
        tap((View) viewWithText(row, "解除\n绑定").getParent());
        assertTrue(dialogTexts().contains("是否解绑？"));
        // tv_confirm in the latest dialog sends the unbind.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    }

    @Test
    public void cardsAreListedAndOneIsUnbound() {
        BankCardActivity cards = openCards();
        SwipeMenuRecyclerView list = cards.findViewById(R.id.rv_list);

        unbindFirstCard(cards);
        waitForToast("解除绑定成功");
        waitFor(() -> !texts(list).contains("中国工商银行"));
        // Card 7001 must be gone from the store, not only from the list.
        assertEquals(null, store.find("bankCards", "t_card_id", "7001"));

        tap((View) viewWithText(list, "+ 添加银行卡").getParent());
        // The add button only records an intent; its target is checked by class name.
        assertEquals(AddBankCardActivity.class.getName(), nextStarted(cards).getComponent().getClassName());
    }

    @Test
    public void aCardWithAWithdrawalInProgressIsNotUnbound() {
        // A withdrawal with status 0 on card 7001 is stored before the screen opens, so the
        // server's unbind check finds it and refuses.
        JSONObject withdrawal = new JSONObject();
        withdrawal.put("t_moneywithdra_id", "99801");
        withdrawal.put("t_user_id", UID);
        withdrawal.put("t_card_id", "7001");
        withdrawal.put("money", 30.0);
        withdrawal.put("status", 0);
        withdrawal.put("created_at", "2024-05-01 10:00:00");
        synchronized (store) {
            store.list("withdrawals").add(withdrawal);
        }
        BankCardActivity cards = openCards();

        unbindFirstCard(cards);
        waitForToast("该银行卡有处理中的提现，暂不能解绑");
        assertNotNull(store.find("bankCards", "t_card_id", "7001"));
    }
}
