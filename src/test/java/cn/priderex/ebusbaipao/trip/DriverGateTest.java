/*
 * Checks the driver tab for a user whose driver and company audits are not yet approved. The tab
 * lists both states and the map stays hidden. Each audit row starts its own screen, and the
 * company row opens an audit screen that shows the company and department.
 */
package cn.priderex.ebusbaipao.trip;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.main.AutonymIdentificationActivity;
import cn.priderex.ebusbaipao.ui.main.TakingATaxiActivity;
import cn.priderex.ebusbaipao.ui.trip.PassengerAuditActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job "Driver gate": the driver tab shows the driver and company audit states. */
public class DriverGateTest extends TripTestBase {

    @Test
    public void unapprovedDriverSeesAuditStatesAndTheirScreens() {
        logIn("13800000003", "abc123");
        TakingATaxiActivity a = start(TakingATaxiActivity.class, new Intent());
        View gate = a.findViewById(R.id.mLlDriver_MainPage);
        // The exact list is compared only after 审核中 appears, so the assertion sees the loaded
        // states and not a partly filled tab.
        waitFor(() -> texts(gate).contains("审核中"));
        assertEquals("[司机认证, 未认证, 企业认证, 审核中]", texts(gate).toString());
        assertEquals(View.GONE, a.findViewById(R.id.mRlMapView).getVisibility());

        a.findViewById(R.id.mLlDriver_CompanyGoTOAudit).performClick();
        Intent audit = nextStarted(a);
        assertEquals(PassengerAuditActivity.class.getName(), audit.getComponent().getClassName());
        PassengerAuditActivity auditScreen = start(PassengerAuditActivity.class, audit);
        waitFor(() -> all(auditScreen).contains("城市出行有限公司"));
        assertTrue(all(auditScreen).contains("运营部"));

        // Idling lets the click lock from the first tap lift before the personal audit row is
        // tapped.
        idleMainLooper();
        a.findViewById(R.id.mLlDriver_PersonalGoTOAudit).performClick();
        assertEquals(AutonymIdentificationActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }
}
