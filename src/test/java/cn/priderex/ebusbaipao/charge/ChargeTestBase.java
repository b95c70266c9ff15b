package cn.priderex.ebusbaipao.charge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import cn.priderex.ebusbaipao.AppTestBase;
import cn.priderex.ebusbaipao.bean.ChargeOrder;
import cn.priderex.ebusbaipao.bean.Chargstation;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.PreChargOrder;
import cn.priderex.ebusbaipao.manager.ChargingStatusThread;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the charging tests (on a tall screen, so that lists lay out all their rows):
 * the charge seed's user is logged in; helpers set up the stand-in's state as the app's calls
 * make it and read rows, popups, dialogs and map markers.
 */
@Config(qualifiers = "w360dp-h2000dp")
public abstract class ChargeTestBase extends AppTestBase {

    /**
     * USER_ID must be the id of the user with PHONE; collect and reservation records are matched
     * on it.
     */
    static final String PHONE = "13800000051";
    static final String USER_ID = "10051";

    /**
     * Logging in before each test stores the sessionKey that call() sends.
     */
    @Before
    public void logInChargeUser() throws Exception {
        logIn(PHONE, "123456");
    }

    /**
     * The polling singleton and EventBus's sticky events outlive a test, and a sticky event would
     * reach the next test's subscribers. The location properties are cleared so the next test
     * starts with none.
     */
    @After
    public void stopChargingScreens() {
        ChargingStatusThread.getInstance().stopPolling();
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        for (String key : new String[]{"standin.location.lat", "standin.location.lng", "standin.location.error"}) {
            System.clearProperty(key);
        }
    }

    /** The position the location stand-in reports next. */
    static void locateAt(double lat, double lng) {
        // Read when the app next asks for its location, so this must be set before that request.
        System.setProperty("standin.location.lat", String.valueOf(lat));
        System.setProperty("standin.location.lng", String.valueOf(lng));
    }

    /** A station as the lists hand it on (the extra "mChargstation" / "chargstation"). */
    Chargstation station(String id) {
        // Each call builds a new bean from the JSON text, so a test may change it (as with the id
        // 7999) without touching the store.
        synchronized (store) {
            return JSON.parseObject(store.find("chargeStations", "e_chargstation_id", id).toJSONString(), Chargstation.class);
        }
    }

    /** The logged-in user as WalletActivity hands it on (extra "logonUserBean"). */
    LoginBean.LogonUserBean logonUser() {
        synchronized (store) {
            return JSON.parseObject(store.logonUser(store.userByPhone(PHONE)).toJSONString(), LoginBean.LogonUserBean.class);
        }
    }

    JSONObject record(String section, String field, String value) {
        synchronized (store) {
            return store.find(section, field, value);
        }
    }

    /**
     * A call to the stand-in as the app makes it (form post with the user's sessionKey), to set up
     * the state a job starts from; returns the answer's envelope.
     */
    static JSONObject call(String path, String... params) {
        // The parameters come as name/value pairs; for 5 strings, pairs 0–1 and 2–3 are sent and
        // the last name is dropped.
        FormBody.Builder form = new FormBody.Builder().add("sessionKey", new SPUtils("ebus_service").getString("sessionKey"));
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path).post(form.build()).build();
        // The response is closed after reading, and an I/O failure fails the test.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A reservation of the gun for the minutes, as the pile screen makes it (PreChargOrder). */
    static PreChargOrder reserve(String pileCode, String point, int minutes) {
        JSONObject answer = call("api/Echarg/svrSpoke", "epilecode_in", pileCode, "epilepoint_in", point,
                "eSpokeminute", String.valueOf(minutes), "user_id", USER_ID);
        // Expects a data object in the answer; the order bean is parsed from it.
        return JSON.parseObject(answer.getJSONObject("data").toJSONString(), PreChargOrder.class);
    }

    /** A charge started on the gun by the user (scan, "开启"); returns its e_charge_request_id. */
    static String startCharge(String pileCode, String point) {
        JSONObject answer = call("api/Echarg/chargAsk", "epilecode_in", pileCode, "epilepoint_in", point,
                "controlType_in", "04", "limitdata_in", "", "eusercardNo_in", USER_ID, "fixTime_in", "00000000", "prerequest_id", "");
        return answer.getJSONObject("data").getString("e_charge_request_id");
    }

    /** The user's current charge order as the home tile / history hand it on (ChargeOrder). */
    static ChargeOrder currentOrder(String requestId) {
        // The test fails if the user's current orders do not include this request.
        for (Object o : call("api/Echarg/getCurRequestByUser", "uid", USER_ID).getJSONArray("list")) {
            if (requestId.equals(((JSONObject) o).getString("e_charge_request_id"))) {
                return JSON.parseObject(((JSONObject) o).toJSONString(), ChargeOrder.class);
            }
        }
        throw new AssertionError("no current order " + requestId);
    }

    /** Moves the stand-in's clock on (the bill grows with the time charged). */
    void passMinutes(int minutes) {
        synchronized (store) {
            // A long multiplication, so large minute counts do not overflow int; 30 minutes add
            // 1,800,000 ms.
            store.clockOffsetMillis += minutes * 60000L;
        }
    }

    /** Waits until the activity starts another one; returns that intent. */
    Intent waitForStarted(Activity activity) {
        // A one-element array, because the lambda cannot assign a local. Once an intent is held,
        // nextStarted is not called again.
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    /** Types the digits on the pay password keypad that is showing. */
    static void typePayPassword(String digits) {
        for (char c : digits.toCharArray()) {
            clickText(latestDialogView(), String.valueOf(c));
        }
    }

    /** The view with the given id in the row at position (the list must have been laid out). */
    static View row(RecyclerView list, int position, int id) {
        // Returns null when the position has no laid-out holder.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Number of data rows (without header, footer or empty view). */
    static int rows(RecyclerView list) {
        // Counts only the adapter's data, so the adapter must be a BaseQuickAdapter.
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The list shows the adapter's empty view as its only row. */
    static boolean showsEmptyView(RecyclerView list) {
        BaseQuickAdapter<?, ?> a = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // An empty adapter with no footer has an item count of exactly 1, the empty view. The
        // child count shows that view has been laid out.
        return a != null && a.getData().isEmpty() && a.getItemCount() == 1 + a.getFooterLayoutCount() && list.getChildCount() > 0;
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static View latestDialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown.
        return dialog == null ? null : dialog.getWindow().getDecorView();
    }

    /** A tap, then the main looper runs (ButterKnife takes clicks again only after that). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap a moment after the last one (pay buttons drop taps within a second). */
    static void tapLater(View view) {
        // 1100 ms is just over the one second within which the pay buttons drop taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        tap(view);
    }

    /** Clicks the first visible view under root showing exactly this text. */
    static void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(root));
        }
        v.performClick();
    }

    static View findText(View root, String text) {
        // A view that is not visible hides its whole subtree, even visible children.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- the map (AMap runs inert: markers and listeners are read from its model) ----

    /** The charge markers the map page keeps (ChargeMapFragment.markers). */
    @SuppressWarnings("unchecked")
    static List<Marker> chargeMarkers(Object mapPage) {
        return (List<Marker>) field(mapPage, "markers");
    }

    static List<String> markerNames(Object mapPage) {
        List<String> names = new ArrayList<>();
        // Iterates a copy, so the page may change its list meanwhile.
        for (Marker m : new ArrayList<>(chargeMarkers(mapPage))) {
            names.add(((Chargstation) m.getObject()).getEstationname());
        }
        return names;
    }

    /** A user's tap on the marker: the map hands it to the listener the page registered. */
    static void tapMarker(Object mapPage, Marker marker) {
        AMap map = (AMap) field(mapPage, "aMap");
        AMap.OnMarkerClickListener listener = find(map, AMap.OnMarkerClickListener.class, 0,
                Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
        if (listener == null) {
            throw new AssertionError("the map has no marker click listener");
        }
        listener.onMarkerClick(marker);
    }

    private static Object field(Object owner, String name) {
        // Climbs the superclasses so a private field declared in a parent class is found too.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** Walks the map's own objects for the listener of the given type that the app set. */
    private static <T> T find(Object o, Class<T> type, int depth, Set<Object> seen) {
        // At most 6 levels deep; an object already seen stops the walk there.
        if (o == null || depth > 6 || !seen.add(o)) {
            return null;
        }
        // Only the app's own classes count, so a listener of a library class is passed over.
        if (type.isInstance(o) && o.getClass().getName().startsWith("cn.priderex")) {
            return type.cast(o);
        }
        String name = o.getClass().getName();
        // Collections are walked by their items before the java.* name check, which would
        // otherwise skip them.
        if (o instanceof Collection) {
            for (Object item : (Collection<?>) o) {
                T found = find(item, type, depth + 1, seen);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
        // Other platform objects and arrays are not walked into.
        if (name.startsWith("java.") || name.startsWith("android.") || o.getClass().isArray()) {
            return null;
        }
        for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Primitives cannot hold the listener, and static fields are not this object's
                // state.
                if (f.getType().isPrimitive() || Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    T found = find(f.get(o), type, depth + 1, seen);
                    if (found != null) {
                        return found;
                    }
                } catch (Exception e) {
                    // a field we may not read: skip it
                }
            }
        }
        return null;
    }
}
