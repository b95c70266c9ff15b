/*
 * Checks where the home tab's taxi, rent and battery shortcuts lead. That depends on the
 * permissions granted and on the current orders the server reports. The storage and location
 * permissions are granted up front, except in the refusal test. settle is called after the home
 * screen loads so the order answers have arrived before any tap. Shortcuts whose target depends on
 * a server answer are checked with waitForStarted; the three service rows start screens at once
 * and use assertStarted.
 */
package cn.priderex.ebusbaipao.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.CarOrderBean;
import cn.priderex.ebusbaipao.ui.HomeActivity;
import cn.priderex.ebusbaipao.ui.charge.ChargeActivity;
import cn.priderex.ebusbaipao.ui.charge.ChargingInActivity;
import cn.priderex.ebusbaipao.ui.main.OneKeySosActivity;
import cn.priderex.ebusbaipao.ui.main.QueryIllegalActivity;
import cn.priderex.ebusbaipao.ui.main.TakingATaxiActivity;
import cn.priderex.ebusbaipao.ui.main.WebViewActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentOrderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Service shortcuts on the home tab": permissions first, then taxi, rent and battery by the
 * current orders the server reports; customer service, one-key SOS and violation query.
 */
public class HomeServicesTest extends HomeAreaBase {

    /**
     * Granted at the application level before start so the shortcuts go past the permission
     * request.
     */
    private static final String[] SERVICE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Test
    public void withoutOrdersTheShortcutsOpenTheServicesNewScreens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SERVICE_PERMISSIONS);
        logIn("13800000002", "654321");
        HomeActivity home = startHome();
        // Lets the current-order answers arrive before any shortcut is tapped.
        settle();

        click(home.getWindow().getDecorView(), R.id.ll_taxi);
        // With no current trip, the taxi screen gets no EnterTravelPageTag extra.
        assertFalse(waitForStarted(home, TakingATaxiActivity.class).hasExtra("EnterTravelPageTag"));
        click(home.getWindow().getDecorView(), R.id.ll_rentacar);
        // The rent screen receives the server time as a positive long.
        assertTrue(waitForStarted(home, RentActivity.class).getLongExtra("serverTime", 0) > 0);
        click(home.getWindow().getDecorView(), R.id.ll_battery);
        waitForStarted(home, ChargeActivity.class);

        RecyclerView services = home.findViewById(R.id.recyclerView);
        services.getChildAt(0).performClick();
        // Row 0 opens a web page whose WebUrl is the server base URL plus the service-call page
        // path.
        assertEquals(server.baseUrl() + "/Content/html/app_service_call.html",
                assertStarted(home, WebViewActivity.class).getStringExtra("WebUrl"));
        services.getChildAt(1).performClick();
        assertStarted(home, OneKeySosActivity.class);
        services.getChildAt(2).performClick();
        assertStarted(home, QueryIllegalActivity.class);
    }

    @Test
    public void currentOrdersReportedByTheServerPickTheScreens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SERVICE_PERMISSIONS);
        logIn("13800000001", "123456");
        // Adds one current order of each kind for user 10001: a rent request with status 2, a
        // charge with status 1, and a trip with both statuses 0.
        JSONObject request = new JSONObject();
        request.put("t_rent_request_id", "99101");
        request.put("t_user_id", "10001");
        request.put("status", 2);
        JSONObject rent = new JSONObject();
        rent.put("request", request);
        JSONObject charge = new JSONObject();
        charge.put("e_charge_request_id", "99102");
        charge.put("t_user_id", "10001");
        charge.put("status", 1);
        JSONObject trip = new JSONObject();
        trip.put("t_trip_request_id", "99103");
        trip.put("t_user_id", "10001");
        trip.put("cust_status", 0);
        trip.put("driver_status", 0);
        synchronized (store) {
            store.rentOrders.add(rent);
            store.chargeOrders.add(charge);
            store.tripRequests.add(trip);
        }
        HomeActivity home = startHome();
        List<Integer> badges = Arrays.asList(R.id.tv_rent_badge, R.id.tv_charge_badge, R.id.tv_travel_badge);
        // All three badges showing means all three kinds of order have been reported.
        waitFor(() -> badges.stream().allMatch(id -> home.findViewById(id).getVisibility() == View.VISIBLE));
        settle();

        click(home.getWindow().getDecorView(), R.id.ll_taxi);
        // A current trip makes the taxi screen open with EnterTravelPageTag 0.
        assertEquals(0, waitForStarted(home, TakingATaxiActivity.class).getIntExtra("EnterTravelPageTag", -1));
        click(home.getWindow().getDecorView(), R.id.ll_rentacar);
        // The rent shortcut hands the current rent order over as a serialized CarOrderBean.
        CarOrderBean order = (CarOrderBean) waitForStarted(home, RentOrderActivity.class).getSerializableExtra("carOrderBean");
        assertEquals("99101", order.getRequest().getT_rent_request_id());
        click(home.getWindow().getDecorView(), R.id.ll_battery);
        // The current charge order opens the charging screen with chargeType 2.
        assertEquals(2, waitForStarted(home, ChargingInActivity.class).getIntExtra("chargeType", 0));
    }

    @Test
    public void refusedPermissionsOpenNothing() {
        // No permissions are granted in this test, so the battery tap asks for them.
        HomeActivity home = startHome();
        click(home.getWindow().getDecorView(), R.id.ll_battery);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertNotNull(asked);
        // One denial per requested permission, matching the request's length.
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);

        waitForToast("您没有授权该权限，请在设置中打开授权");
        // Robolectric records a permission request as a started intent with this action. Nothing
        // is started after it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(home).getAction());
        assertNull(nextStarted(home));
    }
}
