/*
 * Robolectric tests of the map page of `RentActivity`, which is a `RentMapFragment` found by tag.
 * The activity is started with the server time from `store`. A location fix is then handed
 * straight to the fragment, and that fix is what lets the rental places load. Place markers carry
 * their `RentcarBean.RentCompanyBean` as the marker object, and tests use it to tell places apart.
 * The tests cover the place card and its link to the car list, a failed fix, and one-key rent with
 * and without a fix.
 */
package cn.priderex.ebusbaipao.rent;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.RentcarBean;
import cn.priderex.ebusbaipao.ui.rentacar.CarListActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentMapFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs "Places on the map" and "One-key rent" on RentActivity's map page. */
public class RentMapTest extends RentTestBase {

    private RentActivity rentActivity() {
        Intent intent = new Intent();
        // `serverTime` is sent in seconds, so the milliseconds from `store` are divided by 1000.
        intent.putExtra("serverTime", store.millis() / 1000);
        return start(RentActivity.class, intent);
    }

    private static RentMapFragment mapPage(RentActivity activity) {
        // The tag must match the one the activity adds the fragment under, or this returns null.
        return (RentMapFragment) activity.getSupportFragmentManager().findFragmentByTag("rent_map");
    }

    @Test
    public void placesAppearAfterTheFixAndTheirCardOpensTheCarList() throws Exception {
        RentActivity activity = rentActivity();
        mapPage(activity).onMyLocationChange(fix());
        AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        // Three places are shown, and the test waits until all their markers are on the map.
        waitFor(() -> placeMarkers(map).size() == 3);

        Marker jincheng = null;
        for (Marker m : placeMarkers(map)) {
            // Picks the marker for place 8001. If none matches, `jincheng` stays null and the tap
            // fails.
            if ("8001".equals(((RentcarBean.RentCompanyBean) m.getObject()).getT_rent_place_id())) jincheng = m;
        }
        tap(map, jincheng);
        // Tapping a marker shows its card with name, address, distance and the number of free
        // cars.
        View card = popup();
        List<String> shown = texts(card);
        // On failure, the message lists every text that was shown.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("锦城广场租车点", "成都市高新区锦城大道1000号", "0.33km", "2辆")));

        card.performClick();
        Intent next = nextStarted(activity);
        assertEquals(CarListActivity.class.getName(), next.getComponent().getClassName());
        // The place travels to the car list as the `rentCompanyBean` extra.
        assertEquals("8001", ((RentcarBean.RentCompanyBean) next.getSerializableExtra("rentCompanyBean")).getT_rent_place_id());
    }

    private static List<Marker> placeMarkers(AMap map) {
        try {
            List<Marker> out = new java.util.ArrayList<>();
            for (Marker m : markers(map)) {
                // Only markers whose object is a place are kept; any other marker is skipped.
                if (m.getObject() instanceof RentcarBean.RentCompanyBean) out.add(m);
            }
            return out;
        } catch (Exception e) {
            // The checked exception from `markers` is turned into an unchecked one so the helper
            // can run inside a `waitFor` lambda.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void failedFixOffersSettingsOrLeaving() {
        RentActivity activity = rentActivity();
        Location failed = fix();
        Bundle extras = new Bundle();
        // The fix is marked as failed by putting a nonzero `errorCode` in its extras.
        extras.putInt("errorCode", 12);
        failed.setExtras(extras);
        mapPage(activity).onMyLocationChange(failed);

        // The failure dialog is shown during the listener call itself, so no wait is needed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("定位失败，请检查设备是否开启网络或者位置信息"));
        // Choosing cancel instead of settings closes the activity.
        dialog.findViewById(R.id.mCancelAction).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oneKeyRentShowsTheNearestPlaceWithItsFreeCars() {
        RentActivity activity = rentActivity();
        mapPage(activity).onMyLocationChange(fix());
        activity.findViewById(R.id.rl_rentcar).performClick();
        // One-key rent shows a popup for the nearest place, and the test waits until it lists the
        // free-car count.
        waitFor(() -> popup() != null && texts(popup()).contains("2车待租"));

        List<String> shown = texts(popup());
        // In this popup the distance and address are joined in a single text.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("锦城广场租车点", "0.33km | 成都市高新区锦城大道1000号", "川A12345")));
        android.support.v4.view.ViewPager pager = popup().findViewById(R.id.view_pager);
        // The pager has one page, which is the single nearest place, and that page's list holds
        // its two cars.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(2, ((android.support.v7.widget.RecyclerView) pager.getChildAt(0)).getAdapter().getItemCount());
    }

    @Test
    public void oneKeyRentBeforeAnyFixAsksToWait() {
        RentActivity activity = rentActivity();
        // No fix has been delivered, so one-key rent answers with a toast instead of a popup.
        activity.findViewById(R.id.rl_rentcar).performClick();
        waitForToast("定位失败，请稍候重试");
    }
}
