package cn.priderex.ebusbaipao.trip;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.priderex.ebusbaipao.AppTestBase;
import standin.TripArea;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared helpers of the trip tests: screen texts, dialog taps, the wheel picker, and undoing
 * what a test added to the stand-in's trip state (orders, user and driver records, delays, clock).
 */
public abstract class TripTestBase extends AppTestBase {

    private int tripCount;
    private int driverCount;
    private long clockOffset;
    private final Map<JSONObject, JSONObject> saved = new HashMap<>();

    @Before
    public void rememberTripState() {
        synchronized (store) {
            tripCount = store.tripRequests.size();
            driverCount = store.list("tripDrivers").size();
            clockOffset = store.clockOffsetMillis;
        }
    }

    @After
    public void undoTripState() {
        synchronized (store) {
            List<JSONObject> trips = store.tripRequests;
            while (trips.size() > tripCount) trips.remove(trips.size() - 1);
            List<JSONObject> drivers = store.list("tripDrivers");
            while (drivers.size() > driverCount) drivers.remove(drivers.size() - 1);
            for (Map.Entry<JSONObject, JSONObject> e : saved.entrySet()) {
                e.getKey().clear();
                e.getKey().putAll(e.getValue());
            }
            store.clockOffsetMillis = clockOffset;
        }
        TripArea.AUDIT_DELAY_MS = 3000;
        TripArea.DISPATCH_DELAY_MS = 3000;
        TripArea.SETTLE_DELAY_MS = 10000;
        TripArea.COMPANY_REVIEW_MS = 5000;
        TripArea.DRIVER_REVIEW_MS = 5000;
    }

    /** Keeps a copy of a store record; it is put back after the test. */
    protected JSONObject keep(JSONObject record) {
        synchronized (store) {
            if (!saved.containsKey(record)) saved.put(record, (JSONObject) record.clone());
        }
        return record;
    }

    protected JSONObject trip(String id) {
        synchronized (store) {
            return store.find("tripRequests", "t_trip_request_id", id);
        }
    }

    /** The order the test created last. */
    protected JSONObject lastTrip() {
        synchronized (store) {
            assertTrue("no order was created", store.tripRequests.size() > tripCount);
            return store.tripRequests.get(store.tripRequests.size() - 1);
        }
    }

    /** Lets the app's polling timers run (the main looper's clock moves on). */
    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String all(Activity activity) {
        return String.join(" | ", texts(activity.getWindow().getDecorView()));
    }

    protected static String all(Dialog dialog) {
        return String.join(" | ", texts(dialog.getWindow().getDecorView()));
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the visible view showing the text (or its nearest clickable parent) in the latest dialog. */
    protected static void tapInDialog(String text) {
        assertTrue("no '" + text + "' in the dialog", tapText(dialog().getWindow().getDecorView(), text));
    }

    protected static boolean tapText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View c = v;
            while (c != null && !c.hasOnClickListeners()) c = c.getParent() instanceof View ? (View) c.getParent() : null;
            (c == null ? v : c).performClick();
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (tapText(g.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Turns the three wheels of the open ThreeWheelPickerDialog and confirms. */
    protected static void pick(int left, int mid, int right) {
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(dialog().getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(left);
        wheels.get(1).setValue(mid);
        wheels.get(2).setValue(right);
        tapInDialog("确定");
    }

    private static void wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
