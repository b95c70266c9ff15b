/*
 * Drives the one-key SOS screen in Robolectric. Picking an area moves the single check mark. A
 * phone icon or the hotline opens a confirm dialog whose 拨号 button asks for CALL_PHONE.
 * confirmCall plays the user's answer back to the activity, and callStarted then drains the
 * started-intent queue looking for an ACTION_CALL. The grant path expects a dial of the chosen
 * number; the denial path expects a toast and no dial.
 */
package cn.priderex.ebusbaipao.coupon;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.priderex.ebusbaipao.AppTestBase;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.main.OneKeySosActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "One-key SOS: areas and phone numbers; the call asks for the permission and dials". */
@Config(qualifiers = "h1200dp")
public class OneKeySosTest extends AppTestBase {

    /**
     * Looks only at the rows the ListView currently has as children, not at its adapter, so a row
     * must be laid out to be found. A miss throws, so the failure points at the missing text.
     */
    private View rowWith(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text);
    }

    /** The confirm dialog shows the number; "拨号" asks for CALL_PHONE and the user answers. */
    private void confirmCall(OneKeySosActivity sos, String number, boolean allow) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(number));
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The request may be posted rather than made inside the click, so this polls until the
        // shadow has recorded it.
        waitFor(() -> shadowOf(sos).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(sos).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        if (allow) {
            // Granting in the shadow as well keeps a later checkSelfPermission consistent with the
            // result handed over next.
            shadowOf(sos).grantPermissions(Manifest.permission.CALL_PHONE);
        }
        // Robolectric records the request but never answers it, so the result is delivered by hand
        // with the request code the activity chose.
        sos.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        waitFor(() -> true);
    }

    /** The dial the screen started, if any (the permission request is started too). */
    private Intent callStarted(OneKeySosActivity sos) {
        // Each nextStarted call consumes one intent, so intents skipped on the way, such as the
        // permission request, are gone afterwards. Returns null once the queue is empty.
        for (Intent next = nextStarted(sos); next != null; next = nextStarted(sos)) {
            if (Intent.ACTION_CALL.equals(next.getAction())) return next;
        }
        return null;
    }

    @Test
    public void areasAndRescueNumbersAndACallDials() {
        OneKeySosActivity sos = start(OneKeySosActivity.class, null);
        ListView areas = sos.findViewById(R.id.lv_list1);
        ListView phones = sos.findViewById(R.id.lv_list2);
        assertEquals(View.VISIBLE, rowWith(areas, "福田区").findViewById(R.id.view_checked).getVisibility());
        int nanshan = areas.indexOfChild(rowWith(areas, "南山区"));
        // The child index doubles as adapter position and id, which holds while the list is
        // unscrolled and its first visible position is 0.
        areas.performItemClick(areas.getChildAt(nanshan), nanshan, nanshan);
        waitFor(() -> rowWith(areas, "南山区").findViewById(R.id.view_checked).getVisibility() == View.VISIBLE);
        // Only one area carries the mark at a time.
        assertEquals(View.GONE, rowWith(areas, "福田区").findViewById(R.id.view_checked).getVisibility());

        rowWith(phones, "平安车险救援").findViewById(R.id.iv_call_phone).performClick();
        confirmCall(sos, "95511", true);
        Intent call = callStarted(sos);
        assertEquals("tel:95511", call.getDataString());
    }

    @Test
    public void hotlineCallDeniedGivesThePermissionToast() {
        OneKeySosActivity sos = start(OneKeySosActivity.class, null);
        sos.findViewById(R.id.tv_phone_bsb).performClick();
        confirmCall(sos, "4001234567", false);
        waitForToast("您没有授权拨打电话权限，请在设置中打开授权");
        assertNull(callStarted(sos));
    }
}
