package cn.priderex.ebusbaipao.charge;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.ChargeOrder;
import cn.priderex.ebusbaipao.ui.HomeActivity;
import cn.priderex.ebusbaipao.ui.charge.ChargeActivity;
import cn.priderex.ebusbaipao.ui.charge.ChargingInActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's charging tile: the running charge first, else the charging map. */
public class ChargeEntryTest extends ChargeTestBase {

    private HomeActivity openHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return start(HomeActivity.class, null);
    }

    @Test
    public void chargingTileOpensTheMapWithoutAnOpenCharge() {
        HomeActivity home = openHome();
        home.findViewById(R.id.ll_battery).performClick();
        assertEquals(ChargeActivity.class.getName(), waitForStarted(home).getComponent().getClassName());
    }

    @Test
    public void chargingTileOpensTheRunningCharge() {
        String id = startCharge("1000000000000001", "00");
        HomeActivity home = openHome();
        waitFor(() -> home.findViewById(R.id.tv_charge_badge).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.ll_battery).performClick();

        Intent next = waitForStarted(home);
        assertEquals(ChargingInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("chargeType", 0));
        assertEquals(id, ((ChargeOrder) next.getSerializableExtra("ChargeOrder")).getE_charge_request_id());
    }
}
