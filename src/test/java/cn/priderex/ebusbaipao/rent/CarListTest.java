/*
 * Robolectric tests cover the rent-a-car place screen and car collections, using the shared server
 * store from RentTestBase. carList starts CarListActivity the way a nearby row would. The screen
 * then fetches the free cars and the place detail for that place id and renders them
 * asynchronously. The tests wait for the rows or the texts, then check dialing, navigation,
 * collect and uncollect, and the offline path. The collect helper confirms each change against the
 * store's "collects" records.
 */
package cn.priderex.ebusbaipao.rent;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.RentcarBean;
import cn.priderex.ebusbaipao.ui.rentacar.CarListActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentCarColletionActivity;
import cn.priderex.ebusbaipao.ui.rentacar.TimeDivisionNewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs "Cars at a place and the place detail tab" and "Collect and un-collect a car". */
public class CarListTest extends RentTestBase {

    /** As RentNearbyFragment starts it for a row. */
    private CarListActivity carList(String placeId, double dist) {
        // Only the place id is set. The screen fetches the name, address and phone itself. The
        // distance passed in reappears as text, such as 0.33 showing as "0.33km".
        RentcarBean.RentCompanyBean place = new RentcarBean.RentCompanyBean();
        place.setT_rent_place_id(placeId);
        Intent intent = new Intent();
        intent.putExtra("rentCompanyBean", place);
        intent.putExtra("Dist", dist);
        return start(CarListActivity.class, intent);
    }

    private static RecyclerView cars(CarListActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void placeShowsItsFreeCarsAndItsDetail() {
        CarListActivity activity = carList("8001", 0.33);
        // Two free cars are expected at place 8001, in this plate order.
        waitFor(() -> cars(activity).getChildCount() == 2);
        assertEquals(Arrays.asList("川A12345", "川A23456"), Arrays.asList(plate(activity, 0), plate(activity, 1)));
        // The detail text loads separately from the car rows, so it gets its own wait.
        waitFor(() -> texts(activity.findViewById(R.id.progressFrameLayout)).contains("锦城广场租车点"));
        assertTrue(texts(activity.findViewById(R.id.progressFrameLayout)).containsAll(
                Arrays.asList("成都市高新区锦城大道1000号", "0.33km", "示例交通集团", "028-85550001")));

        // The phone shown for the place opens the dialer with a tel: URI and does not place the
        // call directly.
        activity.findViewById(R.id.tv_phone).performClick();
        Intent dial = nextStarted(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:028-85550001", dial.getData().toString());

        // 川A23456 has no monthly rent: straight to the hourly fee page
        cars(activity).getChildAt(1).findViewById(R.id.llRoot).performClick();
        Intent next = nextStarted(activity);
        assertEquals(TimeDivisionNewActivity.class.getName(), next.getComponent().getClassName());
        // Skipping the monthly choice, the hourly fee page receives rent_type 1.
        assertEquals(1, next.getIntExtra("rent_type", 0));
    }

    private static String plate(CarListActivity activity, int row) {
        // Reads the plate of a laid-out row. It works only after the wait for the child count.
        return ((android.widget.TextView) cars(activity).getChildAt(row).findViewById(R.id.tv_car_no)).getText().toString();
    }

    @Test
    public void unknownPlaceShowsTheServersMessageWithRetry() {
        // Place 8999 is not in the store, so the page shows the server's error message together
        // with a retry link.
        CarListActivity activity = carList("8999", 0);
        waitFor(() -> texts(activity.findViewById(R.id.progressFrameLayout)).contains("点击重试"));
        assertTrue(texts(activity.findViewById(R.id.progressFrameLayout)).contains("租赁点不存在"));
    }

    @Test
    public void carIsCollectedFromTheListAndUncollectedFromTheCollection() {
        CarListActivity activity = carList("8001", 0.33);
        waitFor(() -> cars(activity).getChildCount() == 2);
        // The first row is car 9701, 川A12345.
        cars(activity).getChildAt(0).findViewById(R.id.iv_collection).performClick();
        waitForToast("收藏成功");
        assertNotNull(collect("9701"));

        // The collection screen is a separate activity that reads the car just collected back from
        // the server.
        RentCarColletionActivity collection = start(RentCarColletionActivity.class, null);
        RecyclerView list = collection.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(texts(list).contains("川A12345"));
        // The collection row's own icon uncollects the car, and the store record disappears.
        list.getChildAt(0).findViewById(R.id.iv_collection).performClick();
        waitForToast("取消收藏成功");
        assertNull(collect("9701"));
    }

    @Test
    public void collectedCarsWithoutNetworkStopTheSpinner() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network the collection screen must still stop its refresh spinner once
        // queued work has run.
        shadowOf(cm).setActiveNetworkInfo(null);
        RentCarColletionActivity collection = start(RentCarColletionActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((SwipeRefreshLayout) collection.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void collectedCarInUseCannotBeRented() {
        // The collection is seeded through the API for car 9705 with collect_type 3, the same type
        // collect() filters on.
        api("api/Collect/AddCollect", "t_user_id", "10001", "data_id", "9705", "collect_type", "3");
        RentCarColletionActivity collection = start(RentCarColletionActivity.class, null);
        RecyclerView list = collection.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.llRoot).performClick();
        // The toast is read right after the click with no wait, so the in-use check must run on
        // the click itself. The null from nextStarted shows that no rental screen was started.
        assertEquals("该车已被其他用户使用，请选择其他车辆", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(collection));
    }

    /**
     * Returns the record for user 10001 whose collect_type is 3 and whose data_id is the car, or
     * null. It holds the store lock while it scans.
     */
    private com.alibaba.fastjson.JSONObject collect(String carId) {
        synchronized (store) {
            for (com.alibaba.fastjson.JSONObject c : store.list("collects")) {
                if (c.getIntValue("collect_type") == 3 && carId.equals(c.getString("data_id")) && "10001".equals(c.getString("t_user_id"))) return c;
            }
            return null;
        }
    }
}
