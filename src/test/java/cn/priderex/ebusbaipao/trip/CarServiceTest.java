/*
 * Tests for which tab TakingATaxiActivity opens on. A passenger account lands on page 0, with the
 * company notice and both tabs. A working driver lands on page 1, with the map visible and
 * sDriverWorking set to 1. A stored session key replaced by an unknown value leads to an expiry
 * toast and to LoginActivity.
 */
package cn.priderex.ebusbaipao.trip;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;

import java.util.Arrays;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.main.LoginActivity;
import cn.priderex.ebusbaipao.ui.main.TakingATaxiActivity;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job "Open the car service": the driver registration decides which tab opens. */
public class CarServiceTest extends TripTestBase {

    /**
     * The current ViewPager page is read: 0 is the passenger tab and 1 is the driver tab.
     */
    private static int page(TakingATaxiActivity a) {
        return ((ViewPager) a.findViewById(R.id.taking_viewPager)).getCurrentItem();
    }

    @Test
    public void passengerOpensOnPassengerTabAndWorkingDriverOnDriverTab() {
        logIn("13800000001", "123456");
        TakingATaxiActivity passenger = start(TakingATaxiActivity.class, new Intent());
        waitFor(() -> all(passenger).contains("您已完成企业认证！"));
        assertEquals(0, page(passenger));
        assertTrue(all(passenger).contains("企业用车：工作日 7:00-22:00 可预约，费用由企业统一结算"));
        assertTrue(texts(passenger.findViewById(R.id.xTablayout)).containsAll(Arrays.asList("乘客", "司机")));
        // The passenger screen is finished before the second login, so only the driver's screen is
        // checked next.
        passenger.finish();

        logIn("13800000004", "123456");
        TakingATaxiActivity driver = start(TakingATaxiActivity.class, new Intent());
        // The switch to the driver tab follows loaded data, so the wait is for both the page and
        // the map's visibility.
        waitFor(() -> page(driver) == 1 && driver.findViewById(R.id.mRlMapView).getVisibility() == View.VISIBLE);
        assertEquals(1, TakingATaxiActivity.sDriverWorking);
        assertTrue(all(driver).contains("开门"));
    }

    @Test
    public void expiredSessionLeadsToLogin() {
        logIn("13800000001", "123456");
        // The stored session key is overwritten after login, so the screen's first request carries
        // a key the server rejects.
        new SPUtils("ebus_service").put("sessionKey", "expired");
        TakingATaxiActivity a = start(TakingATaxiActivity.class, new Intent());
        waitForToast("登录已过期，请重新登录");
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }
}
