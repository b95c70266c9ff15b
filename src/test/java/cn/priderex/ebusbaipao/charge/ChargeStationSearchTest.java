/*
 * Tests the nearby-station list reached from the charge map, and the search screen with its
 * history. openListAt sets the position reported next, starts the charge screen, taps locate and
 * waits for a position, then taps the toolbar to switch to the list. search() types the text and
 * sends a full Enter press. The results screen is started from the intent the search screen
 * launched, while the history list stays on the search screen itself.
 */
package cn.priderex.ebusbaipao.charge;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.Chargstation;
import cn.priderex.ebusbaipao.ui.charge.ChargeActivity;
import cn.priderex.ebusbaipao.ui.charge.ChargeSearchActivity;
import cn.priderex.ebusbaipao.ui.charge.ChargeSearchResultActivity;
import cn.priderex.ebusbaipao.ui.charge.ChargeStationDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs "Nearby station list" and "Search stations". */
public class ChargeStationSearchTest extends ChargeTestBase {

    /**
     * Centre for the nearby list and for searches; the first station is expected at 0.00km from
     * it.
     */
    private static final LatLng GUOMAO = new LatLng(39.9087, 116.4605);

    private ChargeActivity openListAt(LatLng at) {
        locateAt(at.latitude, at.longitude);
        ChargeActivity activity = start(ChargeActivity.class, null);
        activity.findViewById(R.id.iv_map_laction).performClick();
        // The toolbar switch is tapped only once a position is known.
        waitFor(() -> activity.getLatLng() != null);
        activity.findViewById(R.id.toolbar_right_text).performClick();
        // rv_list exists only after the list view has been swapped in.
        waitFor(() -> activity.findViewById(R.id.rv_list) != null);
        return activity;
    }

    /**
     * Reads one text per data row. row() returns null for rows without a holder, so callers wait
     * for laid-out children first.
     */
    private static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            out.add(((TextView) row(list, i, id)).getText().toString());
        }
        return out;
    }

    @Test
    public void nearbyListShowsStationsNearestFirstAndOpensTheDetail() {
        ChargeActivity activity = openListAt(GUOMAO);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        waitFor(() -> rows(list) == 4 && list.getChildCount() >= 4);

        // Rows come nearest first: 0.00, 9.80, 13.19 and 15.51 km, each shown with two decimals.
        assertEquals(Arrays.asList("国贸充电站", "望京内部充电站", "亦庄充电站（建设中）", "中关村充电站"), column(list, R.id.tv_change_name));
        assertEquals(Arrays.asList("0.00km", "9.80km", "13.19km", "15.51km"), column(list, R.id.tv_change_dist));
        assertEquals("地图", ((TextView) activity.findViewById(R.id.toolbar_right_text)).getText().toString());

        row(list, 3, R.id.ll_root).performClick();
        Intent detail = nextStarted(activity);
        assertEquals(ChargeStationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("中关村充电站", ((Chargstation) detail.getSerializableExtra("mChargstation")).getEstationname());
        // The detail gets the distance as a double, 15.51 for the 15.51km row.
        assertEquals(15.51, detail.getDoubleExtra("Dist", 0), 0.001);
    }

    @Test
    public void nearbyListWithoutStationsShowsTheEmptyView() {
        // Empties the station section under the store's lock, so the list that follows has no data
        // and shows its empty view.
        synchronized (store) {
            store.list("chargeStations").clear();
        }
        ChargeActivity activity = openListAt(GUOMAO);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        waitFor(() -> showsEmptyView(list));
    }

    private ChargeSearchActivity openSearch() {
        Intent intent = new Intent().putExtra("latLng", GUOMAO);
        return start(ChargeSearchActivity.class, intent);
    }

    private static void search(ChargeSearchActivity activity, String text) {
        EditText input = activity.findViewById(R.id.et_search);
        input.setText(text);
        // An Enter down followed by an Enter up sends the search.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void searchKeepsItsHistoryAndShowsTheResults() {
        ChargeSearchActivity activity = openSearch();
        search(activity, "朝阳");
        Intent next = nextStarted(activity);
        // The typed text reaches the results screen as searchContext.
        assertEquals("朝阳", next.getStringExtra("searchContext"));
        ChargeSearchResultActivity results = start(ChargeSearchResultActivity.class, next);
        RecyclerView found = results.findViewById(R.id.recyclerView);
        waitFor(() -> rows(found) == 2 && found.getChildCount() >= 2);
        assertEquals(Arrays.asList("国贸充电站", "望京内部充电站"), column(found, R.id.tv_change_name));

        // A second search adds a history entry; clearing the text and idling 300 ms lets the
        // history list show.
        search(activity, "国贸");
        ((EditText) activity.findViewById(R.id.et_search)).setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView history = activity.findViewById(R.id.rv_list);
        // Two data rows plus at least one more child, so the clear-history row clicked below is
        // laid out too.
        waitFor(() -> rows(history) == 2 && history.getChildCount() >= 3);
        assertTrue(column(history, R.id.tv_search_text).containsAll(Arrays.asList("朝阳", "国贸")));

        // Deleting the first entry leaves one row, and clearing all leaves none.
        row(history, 0, R.id.iv_search_del).performClick();
        waitFor(() -> rows(history) == 1);
        viewWithText(history, "清除历史记录").performClick();
        waitFor(() -> rows(history) == 0);
    }

    @Test
    public void emptySearchTextIsRefusedAndAnUnknownPlaceFindsNothing() {
        ChargeSearchActivity activity = openSearch();
        // Whitespace-only text is refused with a toast.
        search(activity, "  ");
        waitForToast("请输入搜索条件");

        // A place with no stations opens the results screen, which shows the empty view.
        search(activity, "上海");
        ChargeSearchResultActivity results = start(ChargeSearchResultActivity.class, nextStarted(activity));
        waitFor(() -> showsEmptyView(results.findViewById(R.id.recyclerView)));
    }
}
