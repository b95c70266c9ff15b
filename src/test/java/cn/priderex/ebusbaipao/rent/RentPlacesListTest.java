/*
 * Tests for RentActivity's nearby-places list and for the search path from RentActivity through
 * RentSearchActivity to RentSearchResultActivity, run against the shared store and test server.
 * Each test starts RentActivity with a serverTime extra, gives the map fragment the fix from
 * fix(), and only then taps a toolbar control, so the next screen opens with that position. Search
 * history is kept in the ChargeSearch table, so the tests that check history empty that table
 * first.
 */
package cn.priderex.ebusbaipao.rent;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.RentcarBean;
import cn.priderex.ebusbaipao.bean.ReturnCarBean;
import cn.priderex.ebusbaipao.manager.DaoManager;
import cn.priderex.ebusbaipao.ui.rentacar.CarListActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentMapFragment;
import cn.priderex.ebusbaipao.ui.rentacar.RentSearchActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentSearchResultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs "Nearby places list" (RentActivity's list page) and "Search places". */
public class RentPlacesListTest extends RentTestBase {

    private RentActivity listPage() {
        Intent intent = new Intent();
        // store.millis() is in milliseconds, and dividing by 1000 passes seconds: 1500000000123 ms
        // becomes 1500000000.
        intent.putExtra("serverTime", store.millis() / 1000);
        RentActivity activity = start(RentActivity.class, intent);
        ((RentMapFragment) activity.getSupportFragmentManager().findFragmentByTag("rent_map")).onMyLocationChange(fix());
        // The tap comes after the fix so that the list page opens with the position from fix().
        // The map fragment is found by its "rent_map" tag.
        activity.findViewById(R.id.toolbar_right_text).performClick();
        return activity;
    }

    @Test
    public void nearbyListShowsOpenPlacesNearestFirstAndOpensOne() {
        RentActivity activity = listPage();
        // The list fills asynchronously, so the test waits until the RecyclerView exists and has
        // at least one row before it reads the adapter.
        waitFor(() -> activity.findViewById(R.id.rv_list) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_list)).getChildCount() > 0);
        RecyclerView list = activity.findViewById(R.id.rv_list);

        List<String> names = new java.util.ArrayList<>();
        // This reads the adapter's data rather than the drawn rows, so the asserted order is the
        // order the app put the places in, nearest first.
        for (Object place : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((ReturnCarBean.RentPlaceBean) place).getName());
        }
        assertEquals(Arrays.asList("锦城广场租车点", "金融城内部停车场", "天府三街租车点"), names);
        // Row 0 is the nearest place. It shows its distance with two decimals and "km", and its
        // car count with the 辆 suffix.
        assertTrue(texts(list.getChildAt(0)).containsAll(Arrays.asList("0.33km", "2辆")));
        list.getChildAt(0).findViewById(R.id.ll_root).performClick();
        Intent next = nextStarted(activity);
        assertEquals(CarListActivity.class.getName(), next.getComponent().getClassName());
        // The distance passed to CarListActivity is the same 0.33 that the row shows. It is a
        // double, so it is compared within 0.001.
        assertEquals(0.33, next.getDoubleExtra("Dist", 0), 0.001);
    }

    @Test
    public void nearbyListIsEmptyWhenNoPlaceIsOpen() {
        // Every place record gets status 0, written under the store lock as the other store
        // accesses are, so no place is open.
        synchronized (store) {
            for (JSONObject p : store.list("rentPlaces")) p.put("status", 0);
        }
        RentActivity activity = listPage();
        waitFor(() -> activity.findViewById(R.id.rv_list) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_list)).getChildCount() == 1);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertEquals(null, list.getChildAt(0).findViewById(R.id.tv_rent_name));
    }

    /** RentActivity's 搜索 after the map's fix. */
    private RentSearchActivity searchPage() {
        // This is the same setup as listPage, but the tap goes to toolbar_button. The intent it
        // starts must carry the fix's position as latLng, and that intent is then used to start
        // RentSearchActivity.
        Intent intent = new Intent();
        intent.putExtra("serverTime", store.millis() / 1000);
        RentActivity rent = start(RentActivity.class, intent);
        ((RentMapFragment) rent.getSupportFragmentManager().findFragmentByTag("rent_map")).onMyLocationChange(fix());
        rent.findViewById(R.id.toolbar_button).performClick();
        Intent next = nextStarted(rent);
        assertEquals(new LatLng(LAT, LNG), next.getParcelableExtra("latLng"));
        return start(RentSearchActivity.class, next);
    }

    /**
     * After the text is set, a key down and a key up for Enter stand for pressing the keyboard's
     * search key.
     */
    private static void enter(EditText field, String text) {
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void searchFindsPlacesByKeywordAndKeepsTheHistory() {
        // Saved history is cleared first, so the history checked at the end holds only this test's
        // keyword.
        DaoManager.getInstance().getDaoSession().getChargeSearchDao().deleteAll();
        RentSearchActivity search = searchPage();
        enter(search.findViewById(R.id.et_search), "天府");
        Intent next = nextStarted(search);
        assertEquals("天府", next.getStringExtra("searchContext"));

        RentSearchResultActivity result = start(RentSearchResultActivity.class, next);
        RecyclerView list = result.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(texts(list.getChildAt(0)).containsAll(Arrays.asList("天府三街租车点", "2.99km", "1辆")));
        list.getChildAt(0).findViewById(R.id.ll_root).performClick();
        RentcarBean.RentCompanyBean place = (RentcarBean.RentCompanyBean) nextStarted(result).getSerializableExtra("rentCompanyBean");
        assertEquals("8002", place.getT_rent_place_id());

        // Reopening the search screen shows the saved keyword, with the clear-all row as the last
        // entry.
        RentSearchActivity again = searchPage();
        RecyclerView history = again.findViewById(R.id.rv_list);
        waitFor(() -> history.getChildCount() > 0);
        assertEquals(Arrays.asList("天府", "清除历史记录"), texts(history));
    }

    @Test
    public void historyRowsAreDeletedOneByOneOrAllAtOnce() {
        DaoManager.getInstance().getDaoSession().getChargeSearchDao().deleteAll();
        RentSearchActivity first = searchPage();
        EditText field = first.findViewById(R.id.et_search);
        enter(field, "锦城");
        enter(field, "金融城");
        // Three searches leave three history rows. Reopening shows them newest first plus the
        // clear-all row, which makes four texts.
        enter(field, "天府");

        RentSearchActivity search = searchPage();
        RecyclerView history = search.findViewById(R.id.rv_list);
        waitFor(() -> texts(history).size() == 4);
        // Row 0 is the newest keyword, "天府". Deleting it leaves the other two, still newest first.
        history.getChildAt(0).findViewById(R.id.iv_search_del).performClick();
        waitFor(() -> texts(history).equals(Arrays.asList("金融城", "锦城", "清除历史记录")));

        viewWithText(history, "清除历史记录").performClick();
        // After clear-all, not even the clear-all row remains, and the database table is empty as
        // well.
        waitFor(() -> history.getChildCount() == 0);
        assertEquals(0, DaoManager.getInstance().getDaoSession().getChargeSearchDao().loadAll().size());
    }

    @Test
    public void searchWithoutTextAsksForIt() {
        RentSearchActivity search = searchPage();
        // A single space counts as no text, so only the toast follows.
        enter(search.findViewById(R.id.et_search), " ");
        assertEquals("请输入搜索条件", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
