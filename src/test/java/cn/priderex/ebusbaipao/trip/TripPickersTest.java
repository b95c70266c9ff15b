/*
 * Checks the city and address pickers and the incident search. Synthetic touches drive the city
 * index bar, and the chosen city is passed on to the address search. Tapping a found address fills
 * the taxi screen's destination and finishes the picker. A second test sets a system property so
 * that no city is located, and checks that the address step waits. A third returns an incident
 * either picked from the list or typed and confirmed with the keyboard's done action.
 */
package cn.priderex.ebusbaipao.trip;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.main.TakingATaxiActivity;
import cn.priderex.ebusbaipao.ui.trip.IncidentSearchActivity;
import cn.priderex.ebusbaipao.ui.trip.TripAddressPoiActivity;
import cn.priderex.ebusbaipao.ui.trip.TripAddressSelectActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs "City and address picker" and "Incident search". */
public class TripPickersTest extends TripTestBase {

    /** A finger down and up on the index bar at the letter's place. */
    private static void touchLetter(View bar, int index, int count) {
        // The touch lands in the middle of the letter's band. For a 500 px bar, index 1 of 25
        // gives y = 500 × 1.5 / 25 = 30.
        float y = bar.getHeight() * (index + 0.5f) / count;
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t, with the up event 50 ms later, so together they form
        // one tap at x 5.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, y, 0));
    }

    @Test
    public void cityIndexThenAddressOfThatCityReachesTheForm() {
        TakingATaxiActivity taxi = openTaxi("13800000001", "123456", "您已完成企业认证！");
        // With UpAndDownTag 1 the screen asks for the drop-off point, as the hint and title
        // checked below show.
        TripAddressSelectActivity select = start(TripAddressSelectActivity.class, new Intent().putExtra("UpAndDownTag", 1));
        waitFor(() -> "成都市".equals(text(select, R.id.tvCity)));
        assertEquals("你在哪儿下车", text(select, R.id.tvAddress));
        assertEquals("请选择下车地点", text(select, R.id.toolbar_title));

        RecyclerView cities = select.findViewById(R.id.recyclerView);
        touchLetter(select.findViewById(R.id.indexBAr), 1, 25); // "B"
        idleMainLooper();
        // If 北京市 is not among the visible rows after the index touch, the message lists the cities
        // that were visible.
        assertTrue(texts(cities).toString(), tapText(cities, "北京市"));
        assertEquals("北京市", text(select, R.id.tvCity));

        idleMainLooper();
        select.findViewById(R.id.tvAddress).performClick();
        Intent poi = nextStarted(select);
        // The address search is started with the chosen city under the extra city.
        assertEquals("北京市", poi.getStringExtra("city"));
        TripAddressPoiActivity address = start(TripAddressPoiActivity.class, poi);
        ((EditText) address.findViewById(R.id.etAddress)).setText("北京");
        RecyclerView found = address.findViewById(R.id.recyclerView);
        waitFor(() -> texts(found).contains("北京南站"));
        // Results are limited to the chosen city, so 成都东站 must not appear for the query 北京.
        assertTrue(!texts(found).contains("成都东站"));
        assertTrue(tapText(found, "北京南站"));
        // The taxi screen opened at the start must get the picked address as its destination, and
        // the address picker must be finishing.
        waitFor(() -> "北京南站".equals(text(taxi, R.id.mETDestinationTxt)));
        assertTrue(address.isFinishing());
    }

    @Test
    public void withoutALocatedOrChosenCityTheAddressWaits() {
        // The property is set before the screen starts and cleared in finally, so it does not
        // carry over to other tests in the same JVM.
        System.setProperty("standin.location.error", "12");
        try {
            logIn("13800000001", "123456");
            TripAddressSelectActivity select = start(TripAddressSelectActivity.class, new Intent().putExtra("UpAndDownTag", 0));
            select.findViewById(R.id.tvAddress).performClick();
            waitForToast("请选择城市");
            // With no city, the tap only raises a toast and starts no screen.
            assertEquals(null, nextStarted(select));
        } finally {
            System.clearProperty("standin.location.error");
        }
    }

    @Test
    public void incidentFromTheListOrTyped() {
        logIn("13800000001", "123456");
        IncidentSearchActivity search = start(IncidentSearchActivity.class, null);
        RecyclerView list = search.findViewById(R.id.rv_incidents);
        waitFor(() -> texts(list).contains("接送客户"));
        assertTrue(tapText(list, "接送客户"));
        // The tapped row's text comes back under incident in the result intent.
        assertEquals("接送客户", shadowOf(search).getResultIntent().getStringExtra("incident"));

        IncidentSearchActivity typed = start(IncidentSearchActivity.class, null);
        EditText edit = typed.findViewById(R.id.edit_search);
        edit.setText("参加培训");
        // IME_ACTION_DONE acts as the keyboard's done key: the typed text must come back and the
        // screen must finish.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("参加培训", shadowOf(typed).getResultIntent().getStringExtra("incident"));
        assertTrue(typed.isFinishing());
    }
}
