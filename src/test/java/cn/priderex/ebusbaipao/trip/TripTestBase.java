/*
 * Gives the trip tests shared steps that read or seed trip orders in the shared store and drive
 * the app's screens as a user would. Every store read or write in this class holds the store's
 * lock. callAs posts a form over HTTP as a second user. The screen helpers walk the view tree
 * recursively. chooseRoute and chooseTimes chain clicks, started intents and waits, idling the
 * main looper between steps so each click's posted work runs before the next one.
 */
package cn.priderex.ebusbaipao.trip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.priderex.ebusbaipao.AppTestBase;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.main.TakingATaxiActivity;
import cn.priderex.ebusbaipao.ui.trip.DestinationSearchActivity;
import cn.priderex.ebusbaipao.ui.trip.POISearchActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared helpers of the trip tests: opening the car service, the search screens and the wheel
 * picker, screen texts and dialog taps, trips added to the stand-in and other users' calls.
 */
public abstract class TripTestBase extends AppTestBase {

    /**
     * Looks up a trip order by its t_trip_request_id while holding the store lock; addTrip relies
     * on trip 30001 being found here.
     */
    protected JSONObject trip(String id) {
        synchronized (store) {
            return store.find("tripRequests", "t_trip_request_id", id);
        }
    }

    /** A copy of past trip 30001 of user 10001 (driver 10004, car 701) in the given states. */
    protected JSONObject addTrip(int custStatus, int driverStatus, int payStatus) {
        // The copy is changed below, so trip 30001 itself stays untouched in the store.
        JSONObject t = (JSONObject) trip("30001").clone();
        synchronized (store) {
            // A fresh id, with a trade number derived from it, keeps the copy apart from the
            // template in lookups by id; an id of 30057 would give trade_no T30057.
            t.put("t_trip_request_id", store.newId());
            t.put("trade_no", "T" + t.getString("t_trip_request_id"));
            // Time fields come from the store's clock, not the template, so the copy reads as made
            // now.
            t.put("created_at", store.now());
            t.put("cust_status", custStatus);
            t.put("driver_status", driverStatus);
            t.put("pay_status", payStatus);
            t.put("rated", false);
            t.put("status_ms", store.millis());
            // Appending makes this the row lastTrip returns until another one is added.
            store.tripRequests.add(t);
        }
        return t;
    }

    /** What another user's app does: a form POST to the stand-in with that user's session. */
    protected JSONObject callAs(String phone, String password, String path, String... params) {
        // Logs in afresh on every call, so the session key belongs to the given phone rather than
        // to the user logged into the app.
        FormBody.Builder form = new FormBody.Builder().add("sessionKey", store.login(phone, password));
        // params are read as name, value pairs: ("a", "1", "b", "2") adds a=1 and b=2; an odd
        // count throws ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        Request request = new Request.Builder().url(server.baseUrl() + path).post(form.build()).build();
        // try-with-resources closes the response after the body is parsed as one JSON object; a
        // network failure fails the test as an AssertionError.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The order added last. */
    protected JSONObject lastTrip() {
        synchronized (store) {
            // Throws IndexOutOfBoundsException when the store holds no trip at all.
            return store.tripRequests.get(store.tripRequests.size() - 1);
        }
    }

    /** Lets the app's polling timers run (the main looper's clock moves on). */
    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String all(Activity activity) {
        // Joins every text under the window with " | ", so one containment check can cover the
        // whole screen.
        return String.join(" | ", texts(activity.getWindow().getDecorView()));
    }

    protected static String all(Dialog dialog) {
        return String.join(" | ", texts(dialog.getWindow().getDecorView()));
    }

    protected static Dialog dialog() {
        // The dialog the Robolectric shadow saw last, which need not still be showing.
        return ShadowDialog.getLatestDialog();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of that type in the support manager's current list; when none
        // is found the test fails instead of getting null.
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
        // A hidden or gone view ends the search of its whole subtree, so text inside an invisible
        // layer is never tapped.
        if (v.getVisibility() != View.VISIBLE) return false;
        // The whole text must match, not a substring.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            // Climbs parents until one has a click listener, because rows often listen on a
            // container rather than on the label; if no ancestor listens, the label itself is
            // clicked.
            View c = v;
            while (c != null && !c.hasOnClickListeners()) c = c.getParent() instanceof View ? (View) c.getParent() : null;
            (c == null ? v : c).performClick();
            return true;
        }
        // Depth-first in child order; the first match wins and ends the search.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (tapText(g.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Opens the car service as HomFragment does when the user has no trip yet. */
    protected TakingATaxiActivity openTaxi(String phone, String password, String shown) {
        // Logs in first so the screen's requests carry that user's session, then polls until the
        // expected text shows anywhere on screen.
        logIn(phone, password);
        TakingATaxiActivity taxi = start(TakingATaxiActivity.class, new Intent());
        waitFor(() -> all(taxi).contains(shown));
        return taxi;
    }

    protected static String text(Activity activity, int id) {
        // Throws ClassCastException when the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks the pick-up point and the destination on their search screens. */
    protected void chooseRoute(TakingATaxiActivity taxi, String from, String to) {
        // Idles first so the screen's own startup work finishes before the origin row is clicked.
        idleMainLooper();
        taxi.findViewById(R.id.mLlOrigin).performClick();
        // The click only records an intent under Robolectric, so the search screen is started by
        // hand from that intent.
        POISearchActivity origin = start(POISearchActivity.class, nextStarted(taxi));
        ((EditText) origin.findViewById(R.id.edit_search)).setText(from);
        ListView tips = origin.findViewById(R.id.lv_search_list);
        // Waits until the tip list shows the typed place, then clicks every row containing it, not
        // only the first.
        waitFor(() -> texts(tips).contains(from));
        for (int i = 0; i < tips.getChildCount(); i++) {
            if (texts(tips.getChildAt(i)).contains(from)) tips.performItemClick(tips.getChildAt(i), i, i);
        }
        idleMainLooper();
        taxi.findViewById(R.id.mLlDestination).performClick();
        DestinationSearchActivity dest = start(DestinationSearchActivity.class, nextStarted(taxi));
        ((EditText) dest.findViewById(R.id.mEtSearch)).setText(to);
        RecyclerView found = dest.findViewById(R.id.mRecyclerView);
        waitFor(() -> texts(found).contains(to));
        // Destination results sit in a RecyclerView, so the matching row is tapped through tapText
        // instead of performItemClick.
        assertTrue(tapText(found, to));
        // Done once the chosen name is back in the taxi screen's destination field.
        waitFor(() -> to.equals(text(taxi, R.id.mETDestinationTxt)));
        idleMainLooper();
    }

    /** Picks tomorrow, from hour:00 to (hour + 1):30. */
    protected void chooseTimes(TakingATaxiActivity taxi, int hour) {
        idleMainLooper();
        taxi.findViewById(R.id.mLlLeftDate).performClick();
        // With hour 8 the start wheels are set to (1, 8, 0) and the end wheels to (1, 9, 30).
        pick(1, hour, 0);
        idleMainLooper();
        taxi.findViewById(R.id.mLlRightDate).performClick();
        pick(1, hour + 1, 30);
        idleMainLooper();
    }

    /** Turns the three wheels of the open ThreeWheelPickerDialog and confirms. */
    protected static void pick(int left, int mid, int right) {
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(dialog().getWindow().getDecorView(), wheels);
        // Needs at least three wheels, ordered left, middle, right; setValue takes the picker's
        // value, not a shown label.
        wheels.get(0).setValue(left);
        wheels.get(1).setValue(mid);
        wheels.get(2).setValue(right);
        tapInDialog("确定");
    }

    /** The wheels under the view, in layout order. */
    protected static void wheels(View v, List<NumberPicker> out) {
        // A NumberPicker is taken whole, so its own child views are not searched.
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
