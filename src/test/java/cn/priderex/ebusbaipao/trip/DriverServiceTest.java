/*
 * Runs a driver's order card on the taxi screen through its two confirmation dialogs, pickup and
 * then trip end, and checks the trip's driver_status after each. A second test covers a pickup
 * refused after the passenger cancels, and the navigation popup when the map app is not installed.
 */
package cn.priderex.ebusbaipao.trip;

import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.main.TakingATaxiActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "Driver serves passengers": the order card, picked up, end trip. */
public class DriverServiceTest extends TripTestBase {

    @Test
    public void driverPicksUpThePassengerAndEndsTheTrip() {
        // The returned trip object is read again after each step and must change, to 4 after
        // pickup and to 5 after the trip ends.
        JSONObject trip = addTrip(1, 3, 0);
        TakingATaxiActivity taxi = openTaxi("13800000004", "123456", "已经接到乘客");
        View map = taxi.findViewById(R.id.mRlMapView);
        assertTrue(texts(map).containsAll(Arrays.asList("张三", "市场部", "天安门", "北京站", "0001", "京A-D1234", "共享车")));

        // One button serves both steps, and its dialog text tells which step is being confirmed.
        taxi.findViewById(R.id.mLlArriveAtOrigin).performClick();
        assertTrue(all(dialog()).contains("是否确认接到乘客"));
        tapInDialog("确认");
        waitForToast("更新订单成功!");
        waitFor(() -> texts(map).contains("结束行程"));
        assertEquals(4, trip.getIntValue("driver_status"));
        assertEquals(View.VISIBLE, taxi.findViewById(R.id.mLlDriverShowBilling).getVisibility());

        // Idled so that the second tap on the same button is not dropped by the first tap's click
        // lock.
        idleMainLooper();
        taxi.findViewById(R.id.mLlArriveAtOrigin).performClick();
        assertTrue(all(dialog()).contains("是否确认结束行程"));
        tapInDialog("确认");
        waitForToast("订单已完结");
        waitFor(() -> texts(map).contains("行程已完成"));
        assertEquals(5, trip.getIntValue("driver_status"));
    }

    @Test
    public void refusedWhenThePassengerCancelledAndNoNavigationApp() {
        JSONObject trip = addTrip(1, 3, 0);
        TakingATaxiActivity taxi = openTaxi("13800000004", "123456", "已经接到乘客");
        // The passenger cancels through the API before the driver confirms the pickup. The call
        // must answer with code 1.
        assertEquals(1, callAs("13800000001", "123456", "api/tripRequest/cancelRequest", "rid", trip.getString("t_trip_request_id")).getIntValue("code"));
        taxi.findViewById(R.id.mLlArriveAtOrigin).performClick();
        tapInDialog("确认");
        waitForToast("乘客已取消行程");

        View map = taxi.findViewById(R.id.mRlMapView);
        // 开始导航 is found by its text. The popup it opens offers the 高德 choice, which raises a toast
        // when that app is missing.
        assertTrue(tapText(map, "开始导航"));
        PopupWindow nav = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        nav.getContentView().findViewById(R.id.tv_gaode).performClick();
        waitForToast("未安装高德地图，不能使用此功能");
    }
}
