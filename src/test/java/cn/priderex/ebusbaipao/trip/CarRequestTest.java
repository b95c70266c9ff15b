/*
 * Tests for the car request form in TakingATaxiActivity, built on TripTestBase's helpers for
 * opening the screen, choosing a route, choosing times and reading the last trip. A successful
 * request is checked on screen (toast, status panel, title) and in the trip record the server
 * stored, including times worked out from tomorrow's date. Another test walks through the form's
 * checks in order, where each confirm tap stops at the first field that is still missing or wrong.
 * The last test switches the location error on for its duration only.
 */
package cn.priderex.ebusbaipao.trip;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.main.TakingATaxiActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job "Request a car": the checks the form makes, and the order created on the server. */
public class CarRequestTest extends TripTestBase {

    @Test
    public void requestCreatesTheOrderWaitingForTheCompany() {
        TakingATaxiActivity taxi = openTaxi("13800000001", "123456", "您已完成企业认证！");
        chooseRoute(taxi, "天府广场", "春熙路");
        chooseTimes(taxi, 9);
        taxi.findViewById(R.id.mTvConfirm).performClick();
        waitForToast("创建订单成功");
        View panel = taxi.findViewById(R.id.mFlOrderSuccess_Bottom);
        waitFor(() -> texts(panel).contains("订单已提交"));
        assertEquals("等待派车", text(taxi, R.id.toolbar_title));
        assertTrue(texts(panel).contains("正在等待企业审核，审核通过后为您派车"));
        // After submission the lower section, mLlVisibleDown, is hidden.
        assertEquals(View.GONE, taxi.findViewById(R.id.mLlVisibleDown).getVisibility());

        JSONObject order = lastTrip();
        assertEquals("天府广场", order.getString("src_address"));
        assertEquals("春熙路", order.getString("dest_address"));
        // The expected day is one calendar day after now, formatted yyyy-MM-dd. With 9 passed to
        // chooseTimes, the order runs from 09:00:00 to 10:30:00 on that day.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
        assertEquals(day + " 09:00:00", order.getString("pre_at"));
        assertEquals(day + " 10:30:00", order.getString("pre_at_end"));
        assertEquals(1, order.getIntValue("is_no_driver"));
        assertEquals(0, order.getIntValue("audit_status"));
    }

    @Test
    public void approvedDriverOrdersACarToDriveHimselfWithReturn() {
        TakingATaxiActivity taxi = openTaxi("13800000004", "123456", "开门");
        // the driver tab has told the form that the driver authentication is done
        Dialog before = dialog();
        ((CheckBox) taxi.findViewById(R.id.mCbNoDriver)).performClick();
        // The no-driver tap opens no new dialog, since dialog() returns the same object before and
        // after it.
        assertEquals(before, dialog());
        ((CheckBox) taxi.findViewById(R.id.mCbNeedReturn)).performClick();
        chooseRoute(taxi, "天府广场", "春熙路");
        chooseTimes(taxi, 9);
        taxi.findViewById(R.id.mTvConfirm).performClick();
        waitForToast("创建订单成功");
        JSONObject order = lastTrip();
        assertEquals("10004", order.getString("t_user_id"));
        // After the two checkbox taps the order has is_no_driver 0 and is_return 1, the reverse of
        // the first test's is_no_driver.
        assertEquals(0, order.getIntValue("is_no_driver"));
        assertEquals(1, order.getIntValue("is_return"));
    }

    @Test
    public void eachCheckGivesItsToastAndTheServerItsRefusal() {
        TakingATaxiActivity taxi = openTaxi("13800000001", "123456", "您已完成企业认证！");
        taxi.findViewById(R.id.mTvConfirm).performClick();
        waitForToast("请选择上车时间");
        // Running the looper between steps lets the previous toast and picker finish before the
        // next tap.
        idleMainLooper();
        taxi.findViewById(R.id.mLlLeftDate).performClick();
        pick(1, 9, 0);
        idleMainLooper();
        taxi.findViewById(R.id.mTvConfirm).performClick();
        waitForToast("请选择下车时间");
        idleMainLooper();
        taxi.findViewById(R.id.mLlRightDate).performClick();
        // Hour 8 is before the pick-up hour of 9, which gives the time-order toast.
        pick(1, 8, 0);
        idleMainLooper();
        taxi.findViewById(R.id.mTvConfirm).performClick();
        waitForToast("下车时间必须大于上车时间");
        idleMainLooper();
        taxi.findViewById(R.id.mLlRightDate).performClick();
        // Hour 10 is after 9, so the checks move on to the destination.
        pick(1, 10, 0);
        idleMainLooper();
        taxi.findViewById(R.id.mTvConfirm).performClick();
        waitForToast("请选择终点");

        chooseRoute(taxi, "天府广场", "春熙路");
        // the company withdrew the authentication meanwhile
        store.userByPhone("13800000001").put("company_auth_status", 2);
        taxi.findViewById(R.id.mTvConfirm).performClick();
        waitForToast("您还未完成企业认证");
    }

    @Test
    public void withoutALocationFixThePickUpPointMustBeChosen() {
        // This property is set for this test only so the location lookup fails with error 12. The
        // finally block clears it even if an assertion fails.
        System.setProperty("standin.location.error", "12");
        try {
            TakingATaxiActivity taxi = openTaxi("13800000001", "123456", "您已完成企业认证！");
            chooseTimes(taxi, 9);
            taxi.findViewById(R.id.mTvConfirm).performClick();
            waitForToast("请选择起点");
        } finally {
            System.clearProperty("standin.location.error");
        }
    }
}
