/*
 * Checks the consumption record screen, a ViewPager of four tab pages, each with its own list
 * built from the user's payInfos rows in the store. page reaches a tab's fragment view through the
 * pager's adapter, and rows and rowTexts read that tab's list, so tests compare on-screen text tab
 * by tab. Tests add payInfos rows before opening, then tap tabs and filter checkboxes and wait for
 * each list to reload.
 */
package cn.priderex.ebusbaipao.wallet;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.consume.ConsumeInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "Consumption records in four tabs", paged, with the type filter each tab builds. */
public class ConsumeInfoTest extends WalletTestSupport {

    private static View page(ConsumeInfoActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The view is null until the tab's fragment has been laid out, which open waits on for tab
        // 3.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static RecyclerView rows(ConsumeInfoActivity activity, int index) {
        return page(activity, index).findViewById(R.id.rv_list);
    }

    private static List<String> rowTexts(ConsumeInfoActivity activity, int index) {
        return texts(rows(activity, index));
    }

    private ConsumeInfoActivity open() {
        logIn(PHONE, PWD);
        ConsumeInfoActivity activity = start(ConsumeInfoActivity.class, null);
        // Waits until the last tab has a page whose list holds rows, so every tab can be read
        // after open.
        waitFor(() -> page(activity, 3) != null && rows(activity, 3).getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void tabsShowTheRecordsOfTheirTypes() {
        synchronized (store) {
            // A type 5 row of 50.0 dated March of an earlier year, which the all tab lists as 充值余额
            // +50.00 under its own month header.
            JSONObject p = new JSONObject();
            p.put("t_pay_info_id", "8009");
            p.put("t_user_id", UID);
            p.put("pay_info_type", 5);
            p.put("pay_type", 1);
            p.put("real_fee", 50.0);
            p.put("created_at", "2023-03-20 09:00:00");
            store.list("payInfos").add(p);
        }
        ConsumeInfoActivity activity = open();
        waitFor(() -> rowTexts(activity, 0).contains("-68.00") && rowTexts(activity, 1).contains("-68.00")
                && rowTexts(activity, 2).contains("+200.00"));
        int march = 3;
        // Calendar.MONTH counts from 0, so March is 2 + 1; the header reads 本月 when the current
        // month in GMT+08:00 is March and 3月 otherwise.
        String month = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00")).get(Calendar.MONTH) + 1 == march ? "本月" : "3月";
        // all: rent and recharges, newest first, one header for each year's month
        assertEquals(Arrays.asList(month, "2024-03-05", "租车", "-68.00", "2024-03-02", "充值余额", "+200.00",
                month, "2023-03-20", "充值余额", "+50.00"), rowTexts(activity, 0));

        // rb1 moves the pager to page 1, where charge rows stay hidden until cb_con_charge is
        // ticked.
        tap(activity.findViewById(R.id.rb1));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertFalse(rowTexts(activity, 1).contains("充电"));
        tap(page(activity, 1).findViewById(R.id.cb_con_charge));
        waitFor(() -> rowTexts(activity, 1).containsAll(Arrays.asList("充电", "-32.00", "租车", "-68.00")));
        // Unticking rent drops the 租车 rows while the 充电 -32.00 row stays, so each box adds or
        // removes its own type.
        tap(page(activity, 1).findViewById(R.id.cb_con_rent));
        waitFor(() -> !rowTexts(activity, 1).contains("租车"));
        assertTrue(rowTexts(activity, 1).contains("-32.00"));

        tap(activity.findViewById(R.id.rb2));
        assertTrue(rowTexts(activity, 2).containsAll(Arrays.asList("充值余额", "+200.00")));
        assertFalse(rowTexts(activity, 2).contains("-68.00"));
    }

    @Test
    public void withdrawalRecordsArePaged() {
        synchronized (store) {
            // Twelve withdrawal rows, days 10 to 21 with fees 10 to 21, so a first page of ten is
            // followed by a second page of two.
            for (int day = 10; day < 22; day++) {
                JSONObject p = new JSONObject();
                p.put("t_pay_info_id", "996" + day);
                p.put("t_user_id", UID);
                p.put("pay_info_type", 8);
                p.put("pay_type", -1);
                p.put("real_fee", day);
                p.put("created_at", "2024-06-" + day + " 12:00:00");
                store.list("payInfos").add(p);
            }
        }
        ConsumeInfoActivity activity = open();
        tap(activity.findViewById(R.id.rb3));
        RecyclerView list = rows(activity, 3);
        // Newest first: day 21, shown as -21.00, heads the list.
        waitFor(() -> rowTexts(activity, 3).contains("-21.00"));
        assertEquals(10, list.getAdapter().getItemCount());

        // scrolled to the end, the next page is asked for
        list.scrollToPosition(9);
        // Position 9 is the last loaded row; looper time moves 600 ms per poll until the next page
        // arrives and the count reaches 12.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            return list.getAdapter().getItemCount() == 12;
        });
        list.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idle();
        // Day 10, -10.00, is the oldest row and arrives on the second page.
        assertTrue(rowTexts(activity, 3).contains("-10.00"));
    }
}
