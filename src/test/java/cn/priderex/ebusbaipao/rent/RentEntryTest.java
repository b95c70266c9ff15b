/*
 * Tests the home screen's rental tile. With no order, the tile opens the rental map and passes the
 * server's time in seconds. With an order waiting for pickup, home shows a badge and the tile
 * opens the order detail for that order instead. Both tests find the started screen through
 * nextStarted and compare class names.
 */
package cn.priderex.ebusbaipao.rent;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.CarOrderBean;
import cn.priderex.ebusbaipao.ui.HomeActivity;
import cn.priderex.ebusbaipao.ui.rentacar.OrderDetailActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job "Open rentals" from the home tile: the map with the server's time, or the current order. */
public class RentEntryTest extends RentTestBase {

    @Test
    public void rentTileOpensTheRentalMapWithTheServerTime() {
        HomeActivity home = start(HomeActivity.class, null);
        // A filled news list is taken as a sign that home has finished loading before the tile is
        // tapped.
        waitFor(() -> ((android.view.ViewGroup) home.findViewById(R.id.recyclerViewNews)).getChildCount() > 0);
        home.findViewById(R.id.ll_rentacar).performClick();

        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(home)) != null);
        assertEquals(RentActivity.class.getName(), next[0].getComponent().getClassName());
        long serverSeconds = next[0].getLongExtra("serverTime", 0);
        // serverTime is in seconds and must be within 60 of the store's clock, e.g. 1700000000
        // against a store time of 1700000030000 ms passes.
        assertTrue(Math.abs(serverSeconds - store.millis() / 1000) < 60);
    }

    @Test
    public void rentTileOpensTheOrderWaitingForPickup() {
        String rid = placeOrder("9702", 1);
        HomeActivity home = start(HomeActivity.class, null);
        // The visible badge shows home knows of the waiting order, so the tile opens its detail.
        waitFor(() -> home.findViewById(R.id.tv_rent_badge).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.ll_rentacar).performClick();

        Intent next = nextStarted(home);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        CarOrderBean order = (CarOrderBean) next.getSerializableExtra("carOrderBean");
        // The bean passed to the detail screen must carry the request id of the placed order.
        assertEquals(rid, order.getRequest().getT_rent_request_id());
    }
}
