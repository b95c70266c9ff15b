/*
 * Exercises the charging map. Each test sets the location fix, starts ChargeActivity and taps the
 * locate button, then reads the station markers from the fragment tagged charge_map. A fix at the
 * given coordinates loads four stations and a notice, while a location error shows a dialog
 * instead. The free-only filter in the popup reloads the markers, and tapping a marker opens a
 * station card popup whose parts lead to the detail screen and to navigation in a map app.
 */
package cn.priderex.ebusbaipao.charge;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.Chargstation;
import cn.priderex.ebusbaipao.ui.charge.ChargeActivity;
import cn.priderex.ebusbaipao.ui.charge.ChargeMapFragment;
import cn.priderex.ebusbaipao.ui.charge.ChargeStationDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs "Charging map", "Free-only filter" and "Station card from a marker". */
public class ChargeMapTest extends ChargeTestBase {

    /**
     * The fix is set before the activity starts and the locate button is tapped after, so the
     * location request sees these coordinates.
     */
    private ChargeActivity openMapAt(double lat, double lng) {
        locateAt(lat, lng);
        ChargeActivity activity = start(ChargeActivity.class, null);
        activity.findViewById(R.id.iv_map_laction).performClick();
        return activity;
    }

    /**
     * Looks up the map fragment by its tag; the result is null until ChargeActivity has added the
     * fragment.
     */
    private static ChargeMapFragment mapPage(ChargeActivity activity) {
        return (ChargeMapFragment) activity.getSupportFragmentManager().findFragmentByTag("charge_map");
    }

    @Test
    public void locationFixShowsTheNoticeAndTheStationMarkers() {
        ChargeActivity activity = openMapAt(39.9087, 116.4605);
        ChargeMapFragment map = mapPage(activity);
        TextView notice = activity.findViewById(R.id.tv_rent_notice);
        // Both the markers and the notice are waited for before anything is checked.
        waitFor(() -> markerNames(map).size() == 4 && notice.getText().length() > 0);

        assertEquals(new HashSet<>(Arrays.asList("国贸充电站", "中关村充电站", "望京内部充电站", "亦庄充电站（建设中）")),
                new HashSet<>(markerNames(map)));
        assertEquals("春季充电优惠：服务费八折", notice.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_rent_notice).getVisibility());
    }

    @Test
    public void locationFailureAsksToOpenTheSettingsOrLeave() {
        // The property is set before the activity starts, so the location request reports an
        // error; the dialog then appears with no markers, and its exit button finishes the
        // activity.
        System.setProperty("standin.location.error", "12");
        ChargeActivity activity = openMapAt(39.9087, 116.4605);
        waitFor(() -> latestDialogView() != null && findText(latestDialogView(), "去设置") != null);

        assertTrue(texts(latestDialogView()).contains("定位失败，请检查设备是否开启网络或者位置信息"));
        assertTrue(markerNames(mapPage(activity)).isEmpty());
        clickText(latestDialogView(), "退出");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void freeOnlyFilterReplacesTheMarkers() {
        ChargeActivity activity = openMapAt(39.9087, 116.4605);
        ChargeMapFragment map = mapPage(activity);
        waitFor(() -> markerNames(map).size() == 4);

        activity.findViewById(R.id.iv_select_charge).performClick();
        ((CheckBox) latestPopup().getContentView().findViewById(R.id.cb_free_charge)).setChecked(true);
        // Ticking the free box in the filter popup drops the station that is under construction,
        // which leaves three markers.
        waitFor(() -> markerNames(map).size() == 3);

        assertEquals(new HashSet<>(Arrays.asList("国贸充电站", "中关村充电站", "望京内部充电站")), new HashSet<>(markerNames(map)));
    }

    @Test
    public void markerOpensTheStationCardAndNavigationNeedsTheMapApp() {
        ChargeActivity activity = openMapAt(39.9087, 116.4605);
        ChargeMapFragment map = mapPage(activity);
        waitFor(() -> markerNames(map).size() == 4);
        // A marker is picked by name through the index shared by markerNames and chargeMarkers, so
        // the two lists have to be in the same order.
        Marker zhongguancun = chargeMarkers(map).get(markerNames(map).indexOf("中关村充电站"));

        tapMarker(map, zhongguancun);
        View card = latestPopup().getContentView();
        assertEquals("北京市海淀区中关村大街27号", ((TextView) card.findViewById(R.id.tv_change_place)).getText().toString());
        // 15.51km is this station's distance from the fix above, and one of its two piles is free.
        assertEquals("15.51km", ((TextView) card.findViewById(R.id.tv_change_dist)).getText().toString());
        assertEquals("1", ((TextView) card.findViewById(R.id.tv_epile_free)).getText().toString());
        assertEquals("2", ((TextView) card.findViewById(R.id.tv_epile_total)).getText().toString());

        card.findViewById(R.id.ll_root).performClick();
        Intent detail = nextStarted(activity);
        assertEquals(ChargeStationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7002", ((Chargstation) detail.getSerializableExtra("mChargstation")).getE_chargstation_id());

        // Navigation opens a second popup; choosing the Gaode option without that app installed
        // only shows a toast.
        card.findViewById(R.id.tv_navigation).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_gaode).performClick();
        assertEquals("未安装高德地图，不能使用此功能", ShadowToast.getTextOfLatestToast());
    }
}
