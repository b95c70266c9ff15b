/*
 * Robolectric tests follow a passenger's trip order from the booking form through its status
 * changes. The test drives the server side by moving the store's clock and calling the API as the
 * driver. requestCar books a trip and keeps the order panel in the panel field, which the other
 * steps read. later advances the server clock and then waits one polling interval, so the screen
 * picks up the next status. Some tests instead seed a trip with addTrip and open the screen
 * already showing it, to cover calling the driver and rating.
 */
package cn.priderex.ebusbaipao.trip;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.main.TakingATaxiActivity;
import cn.priderex.ebusbaipao.ui.trip.PassengerFragment;
import cn.priderex.ebusbaipao.util.RefreshStatusUtil;

import standin.TripArea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs "Follow the order as a passenger", "Cancel a trip; call the driver" and "Rate the driver
 * after the trip".
 */
public class PassengerTripTest extends TripTestBase {

    /**
     * The bottom order panel. requestCar sets it, and tests that seed a trip set it after opening
     * the screen.
     */
    private View panel;

    private TakingATaxiActivity requestCar() {
        // The last argument is the text openTaxi waits for on the opened screen.
        TakingATaxiActivity taxi = openTaxi("13800000001", "123456", "您已完成企业认证！");
        chooseRoute(taxi, "环球中心", "天府软件园");
        chooseTimes(taxi, 9);
        taxi.findViewById(R.id.mTvConfirm).performClick();
        panel = taxi.findViewById(R.id.mFlOrderSuccess_Bottom);
        waitFor(() -> texts(panel).contains("订单已提交"));
        return taxi;
    }

    /** Moves the server clock on and lets the screen poll once. */
    private void later(long millis) {
        // Only the server clock moves. Idling one RefreshStatusUtil.INTERVAL_MS then lets the
        // screen's next status poll run against the new time.
        store.clockOffsetMillis += millis;
        idleFor(RefreshStatusUtil.INTERVAL_MS);
    }

    @Test
    public void aLaterLocationFixKeepsTheSearchedPickUpPoint() {
        TakingATaxiActivity taxi = openTaxi("13800000001", "123456", "您已完成企业认证！");
        chooseRoute(taxi, "天府广场", "天府软件园");
        // the map's minute fix arrives after the pick-up point was searched
        AMapLocation fix = new AMapLocation("lbs");
        // This fix lies away from the searched 天府广场 (latitude 30.6574). The order must keep the
        // searched point, not take the fix.
        fix.setLatitude(30.5728);
        fix.setLongitude(104.0668);
        for (Fragment fragment : taxi.getSupportFragmentManager().getFragments()) {
            // The fix is delivered straight to each PassengerFragment, as the map's location
            // callback would do.
            if (fragment instanceof PassengerFragment) ((PassengerFragment) fragment).onLocationChanged(fix);
        }
        chooseTimes(taxi, 9);
        taxi.findViewById(R.id.mTvConfirm).performClick();
        waitFor(() -> texts(taxi.findViewById(R.id.mFlOrderSuccess_Bottom)).contains("订单已提交"));
        assertEquals("天府广场", lastTrip().getString("src_address"));
        // A 1e-6 tolerance accepts only the searched latitude, not the fix's 30.5728.
        assertEquals(30.6574, lastTrip().getDoubleValue("src_lat"), 1e-6);
    }

    @Test
    public void statusRowsFollowTheOrder() {
        TakingATaxiActivity taxi = requestCar();
        assertEquals("等待派车", text(taxi, R.id.toolbar_title));
        // The request id is needed later to act on this trip as the driver.
        String rid = lastTrip().getString("t_trip_request_id");

        // After the audit delay the order moves from waiting for a car to waiting for the pick-up.
        later(TripArea.AUDIT_DELAY_MS);
        waitFor(() -> "等待接驾".equals(text(taxi, R.id.toolbar_title)));

        // After the dispatch delay the panel shows the assigned driver, the car and the arrival
        // notice.
        later(TripArea.DISPATCH_DELAY_MS);
        waitFor(() -> texts(panel).contains("赵师傅"));
        assertTrue(texts(panel).containsAll(Arrays.asList("京A-D1234", "白色 · 比亚迪e6", "司机已到达上车点")));

        // the driver picks the passenger up; ten minutes later the fee has grown
        assertEquals(1, callAs("13800000004", "123456", "api/tripRequest/updateStatus", "rid", rid, "status", "4").getIntValue("code"));
        later(10 * 60000);
        waitFor(() -> "行程中".equals(text(taxi, R.id.toolbar_title)));
        // The running fee is checked after ten minutes of server time, and "19.27" is the amount
        // the settled trip shows later.
        assertTrue(texts(panel).containsAll(Arrays.asList("3.14", "19.27")));

        // the driver ends the trip and the company settles it
        assertEquals(1, callAs("13800000004", "123456", "api/tripRequest/finishTrip", "rid", rid).getIntValue("code"));
        // Finishing the trip is not the last step: the settle delay must pass before the panel
        // offers a rating.
        later(TripArea.SETTLE_DELAY_MS);
        waitFor(() -> texts(panel).contains("评价"));
        assertTrue(texts(panel).contains("19.27"));
        // A settled trip has cust_status 2, while a cancelled one (below) has -1.
        assertEquals(2, lastTrip().getIntValue("cust_status"));
    }

    @Test
    public void cancelWhileWaitingThenBackToTheForm() {
        TakingATaxiActivity taxi = requestCar();
        assertTrue(tapText(panel, "取消订单"));
        assertTrue(all(dialog()).contains("是否要取消行程?"));
        tapInDialog("确定");
        waitForToast("取消订单成功");
        waitFor(() -> "行程结束".equals(text(taxi, R.id.toolbar_title)));
        assertTrue(texts(panel).contains("行程已取消"));
        assertEquals(-1, lastTrip().getIntValue("cust_status"));

        // Leaving the finished trip brings the booking form back and hides the order panel.
        taxi.findViewById(R.id.toolbar_back).performClick();
        idleMainLooper();
        assertEquals(View.VISIBLE, taxi.findViewById(R.id.mLlVisibleDown).getVisibility());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void callTheDriverWaitingAtThePickUpPoint() {
        addTrip(1, 3, 0);
        // With CALL_PHONE granted, dialing places an ACTION_CALL intent and does not open the
        // dialer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        TakingATaxiActivity taxi = openTaxi("13800000001", "123456", "赵师傅");
        panel = taxi.findViewById(R.id.mFlOrderSuccess_Bottom);
        assertTrue(tapText(panel, "联系司机"));
        assertTrue(all(dialog()).contains("拨打司机电话: 13800000004"));
        tapInDialog("拨号");
        // The call intent may only appear after the dialog's click has been processed, so the
        // check is polled.
        waitFor(() -> {
            Intent call = nextStarted(taxi);
            return call != null && Intent.ACTION_CALL.equals(call.getAction()) && "tel:13800000004".equals(call.getDataString());
        });
    }

    @Test
    public void rateTheDriverOfTheFinishedTrip() {
        JSONObject trip = addTrip(2, 5, 1);
        store.find("tripDrivers", "t_user_id", "10004");
        TakingATaxiActivity taxi = openTaxi("13800000001", "123456", "评价");
        panel = taxi.findViewById(R.id.mFlOrderSuccess_Bottom);
        assertTrue(tapText(panel, "评价"));
        // Submitting with no star chosen is refused with a toast.
        tapInDialog("提交");
        assertEquals("最低选择一颗星", ShadowToast.getTextOfLatestToast());

        // Four stars select the matching description and become cust_rating 4.
        dialog().findViewById(R.id.mIvStart4).performClick();
        assertTrue(all(dialog()).contains("比较满意，仍可改善"));
        tapInDialog("提交");
        // The server marks the trip as rated after the submit request, so the test waits for that.
        waitFor(() -> trip.getBooleanValue("rated"));
        assertEquals(4, trip.getIntValue("cust_rating"));
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.mLlEstimateFinish).getVisibility());

        // closing the dialog leaves the finished trip: the booking form is back
        dialog().findViewById(R.id.mIvClose).performClick();
        waitFor(() -> taxi.findViewById(R.id.mLlVisibleDown).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, panel.getVisibility());
    }
}
