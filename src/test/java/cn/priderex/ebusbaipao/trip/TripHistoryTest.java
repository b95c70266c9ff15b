/*
 * Opens the trips tab of the order history and checks its list against the store. A finished trip
 * opens a details screen with route, driver, car and payment. An ongoing trip sends the user back
 * to the taxi screen. A user with no trips sees only the empty view. tripsTab selects the tab by
 * tapping the label's parent and returns the list from the trips fragment.
 */
package cn.priderex.ebusbaipao.trip;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.TravelHistoryList;
import cn.priderex.ebusbaipao.ui.main.HistoryActivity;
import cn.priderex.ebusbaipao.ui.main.HistoryTravelFragment;
import cn.priderex.ebusbaipao.ui.main.TakingATaxiActivity;
import cn.priderex.ebusbaipao.ui.main.TravelDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job "Trip history and travel details": the trips tab of the order history. */
public class TripHistoryTest extends TripTestBase {

    private View tripsTab(HistoryActivity history) {
        // a tab is its TabView (the label's parent), which selects itself on a tap
        ((View) findText(history.findViewById(R.id.xTablayout), "出行").getParent()).performClick();
        // The trips tab must be page 2 of the pager. The check fails at once if the tap selected
        // another tab.
        assertEquals(2, ((ViewPager) history.findViewById(R.id.viewpager_history)).getCurrentItem());
        // The list is read from the fragment's own view, so the fragment must exist once the tab
        // is switched.
        return fragment(history, HistoryTravelFragment.class).getView().findViewById(R.id.rv_list);
    }

    /**
     * Depth-first search for the first TextView whose text equals the string. It returns null when
     * none matches, and then the caller's getParent throws NullPointerException.
     */
    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void finishedTripOpensItsDetails() {
        logIn("13800000001", "123456");
        HistoryActivity history = start(HistoryActivity.class, null);
        View rows = tripsTab(history);
        waitFor(() -> texts(rows).contains("订单号 : T201803150800002"));
        // The row shows the trip's start and end times joined by 至.
        assertTrue(texts(rows).contains("2018-03-12 09:32至2018-03-12 09:50"));

        assertTrue(tapText(rows, "订单号 : T201803120930001"));
        Intent next = nextStarted(history);
        // The tapped row passes its TravelHistoryList under that key, with requestId 30001 for
        // this order.
        assertEquals("30001", ((TravelHistoryList) next.getSerializableExtra("TravelHistoryList")).requestId);
        TravelDetailsActivity details = start(TravelDetailsActivity.class, next);
        String shown = all(details);
        for (String s : new String[]{"乘客用车-有司机", "天安门", "北京站", "赵师傅", "京A-D1234", "订单号：T201803120930001", "2018-03-12 09:32", "已支付 ¥22.20"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
    }

    @Test
    public void currentTripReturnsToTheCarService() {
        // The ongoing trip's trade number is read from the added trip, so its row can be found by
        // that number.
        String tradeNo = addTrip(1, 3, 0).getString("trade_no");
        logIn("13800000001", "123456");
        HistoryActivity history = start(HistoryActivity.class, null);
        View rows = tripsTab(history);
        waitFor(() -> texts(rows).contains("订单号 : " + tradeNo));
        assertTrue(tapText(rows, "订单号 : " + tradeNo));
        Intent next = nextStarted(history);
        assertEquals(TakingATaxiActivity.class.getName(), next.getComponent().getClassName());
        // -1 is only the default for a missing extra. The row must pass EnterTravelPageTag 0.
        assertEquals(0, next.getIntExtra("EnterTravelPageTag", -1));
    }

    @Test
    public void userWithoutTripsSeesTheEmptyView() {
        logIn("13800000002", "654321");
        HistoryActivity history = start(HistoryActivity.class, null);
        View rows = tripsTab(history);
        // The adapter counts the empty view as an item, so an item count of 1 together with empty
        // data means the empty view is showing.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) rows).getAdapter();
        // the empty view is the only row
        waitFor(() -> adapter.getItemCount() == 1);
        assertTrue(adapter.getData().isEmpty());
    }
}
