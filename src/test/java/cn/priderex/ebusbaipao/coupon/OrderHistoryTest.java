/*
 * Seeds rent orders into the shared store, logs in and checks how the history screens list and
 * open them. rowWith finds a row by trade number in the adapter data, scrolls it into view and
 * waits for it to bind. tap clicks that row and returns whatever screen was started next, or null.
 * The first test checks the three tabs, paging at ten rows a page, the status label of each row
 * and the screen each status opens. The second opens a finished order from the order list.
 */
package cn.priderex.ebusbaipao.coupon;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.priderex.ebusbaipao.AppTestBase;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.HistoryBean;
import cn.priderex.ebusbaipao.ui.main.HistoryActivity;
import cn.priderex.ebusbaipao.ui.main.IndentDetailsActivity;
import cn.priderex.ebusbaipao.ui.rentacar.NewOrderActivity;
import cn.priderex.ebusbaipao.ui.rentacar.OrderDetailActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentOrderPayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job "Order history": the tabs HistoryActivity builds, rent orders paged, rows open by state. */
@Config(qualifiers = "h2000dp")
public class OrderHistoryTest extends AppTestBase {

    /** A rent order of user 10001 made on the given day (newer than the two seeded ones). */
    private void addOrder(String id, int status, String day) {
        // Ordered JSON keeps keys in insertion order. The entry nests the order under "request"
        // and its car under "car", with both sides naming car 9651.
        JSONObject r = new JSONObject(true);
        r.put("t_rent_request_id", id);
        r.put("t_user_id", "10001");
        r.put("trade_no", "R" + id);
        r.put("status", status);
        r.put("rent_type", 1);
        r.put("real_fee", 30.0);
        r.put("total_fee", 30.0);
        r.put("created_at", day + " 09:00:00");
        r.put("lease_at", day + " 09:10:00");
        r.put("return_at", day + " 12:00:00");
        r.put("t_car_id", "9651");
        JSONObject o = new JSONObject(true);
        o.put("request", r);
        o.put("car", JSONObject.parseObject("{\"t_car_id\":\"9651\",\"car_no\":\"粤B12345\",\"car_name\":\"比亚迪e5\"}"));
        // Takes the store's lock, as every write to store in these tests does.
        synchronized (store) {
            store.rentOrders.add(o);
        }
    }

    /** The row of the order with this trade number, scrolled into view. */
    private View rowWith(RecyclerView list, String tradeNo) {
        // Searches the adapter's data rather than the laid-out children, so rows off screen are
        // found too. Each entry is assumed to be a HistoryBean.
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (tradeNo.equals(((HistoryBean) data.get(i)).getTrade_no())) {
                list.scrollToPosition(i);
                final int position = i;
                // scrollToPosition only requests a layout, so the holder stays null until the
                // RecyclerView has laid that row out.
                waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
                return list.findViewHolderForAdapterPosition(position).itemView;
            }
        }
        throw new AssertionError("no row with " + tradeNo);
    }

    private Intent tap(RecyclerView list, String tradeNo) {
        rowWith(list, tradeNo).findViewById(R.id.ll_root).performClick();
        // Returns null when the tap starts nothing, which is how a closed order is checked.
        return nextStarted((android.app.Activity) list.getContext());
    }

    @Test
    public void historyTabsPageRentOrdersAndOpenEachState() {
        addOrder("96801", 3, "2024-06-09");
        addOrder("96802", 5, "2024-06-08");
        addOrder("96803", -1, "2024-06-07");
        // i runs from 4 to 9, giving ids 96804 to 96809 with status 4 and days counting down from
        // 6 to 1. That makes nine added orders beside the two seeded ones.
        for (int i = 4; i <= 9; i++) addOrder("9680" + i, 4, "2024-06-0" + (10 - i));
        logIn("13800000001", "123456");
        HistoryActivity history = start(HistoryActivity.class, null);
        List<String> tabs = texts(history.findViewById(R.id.xTablayout));
        assertTrue(tabs.contains("租车") && tabs.contains("充电") && tabs.contains("出行"));

        ViewPager pager = history.findViewById(R.id.viewpager_history);
        assertEquals(3, pager.getAdapter().getCount());
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Eleven orders exist but a page holds ten, so only the first page is in the adapter yet.
        waitFor(() -> rows.getData().size() == 10);
        // scrolling to the end of page 1 asks for page 2
        list.scrollToPosition(9);
        waitFor(() -> rows.getData().size() == 11);
        // The eleventh row, fetched with page 2, is a seeded order and lands last.
        assertEquals("R202403050001", ((HistoryBean) rows.getData().get(10)).getTrade_no());
        // Each status maps to its own label: 3 to 待支付, 5 to 待提车 and -1 to 已关闭.
        assertTrue(texts(rowWith(list, "R96801")).contains("待支付"));
        assertTrue(texts(rowWith(list, "R96802")).contains("待提车"));
        assertTrue(texts(rowWith(list, "R96803")).contains("已关闭"));
        // A seeded finished order shows its fee with the currency sign and two decimals.
        assertTrue(texts(rowWith(list, "R202404200002")).contains("¥150.00"));

        // Status 3 opens the pay screen, 5 opens the order detail, and -1 opens nothing.
        assertEquals(RentOrderPayActivity.class.getName(), tap(list, "R96801").getComponent().getClassName());
        assertEquals(OrderDetailActivity.class.getName(), tap(list, "R96802").getComponent().getClassName());
        assertNull(tap(list, "R96803"));
        Intent details = tap(list, "R202404200002");
        // The extra key begins with a space and must match exactly for the bean to be found.
        assertEquals("9602", ((HistoryBean) details.getSerializableExtra(" indent_item_data")).getT_rent_request_id());
        IndentDetailsActivity indent = start(IndentDetailsActivity.class, details);
        // The plate number appears asynchronously, hence waitFor.
        waitFor(() -> texts(indent.getWindow().getDecorView()).contains("粤B67890"));
    }

    @Test
    public void myOrdersFromTheMineTabOpenAFinishedOrder() {
        logIn("13800000001", "123456");
        NewOrderActivity orders = start(NewOrderActivity.class, null);
        RecyclerView list = orders.findViewById(R.id.rv_list);
        // Nothing is added in this test, so only the two seeded orders of this user are listed.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        rowWith(list, "R202403050001").findViewById(R.id.ll_root).performClick();
        Intent details = nextStarted(orders);
        assertEquals(IndentDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Rows opened from this list carry IS_NEW_ORDER_COMING set to true.
        assertTrue(details.getBooleanExtra("IS_NEW_ORDER_COMING", false));
        assertEquals("9601", ((HistoryBean) details.getSerializableExtra(" indent_item_data")).getT_rent_request_id());
    }
}
