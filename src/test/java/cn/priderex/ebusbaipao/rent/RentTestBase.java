package cn.priderex.ebusbaipao.rent;

import android.Manifest;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.autonavi.amap.mapcore.interfaces.IMarker;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.priderex.ebusbaipao.AppTestBase;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the rental tests: user 13800000001 logged in with the permissions the rental screens
 * ask for (the stand-in starts each test from its seed); orders are made through the
 * stand-in's own endpoints; the map SDK's part (a location fix, a marker tap) is played here,
 * since AMap draws nothing under Robolectric. A tall screen lays out whole lists.
 */
@Config(qualifiers = "w360dp-h2000dp")
public abstract class RentTestBase extends AppTestBase {

    /**
     * The logged-in user; calls below send its id 10001.
     */
    static final String PHONE = "13800000001";
    /**
     * Position of every fix; the distances the tests expect are measured from here.
     */
    static final double LAT = 30.5728, LNG = 104.0668;

    @Before
    public void logInForRentals() {
        // Granted before each test so the rental screens do not stop at permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
        logIn(PHONE, "123456");
    }

    /** A stand-in car or place record. */
    JSONObject record(String section, String field, String id) {
        synchronized (store) {
            return store.find(section, field, id);
        }
    }

    /** Calls the stand-in as the app would (form POST with the session) and returns its answer. */
    JSONObject api(String path, String... params) {
        // The session key saved by logIn goes with every call, as the app sends it.
        FormBody.Builder body = new FormBody.Builder().add("sessionKey", new SPUtils("ebus_service").getString("sessionKey"));
        // params are name/value pairs; a trailing name without a value is dropped.
        for (int i = 0; i + 1 < params.length; i += 2) body.add(params[i], params[i + 1]);
        // The response is closed by try-with-resources; a new client is made per call.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).post(body.build()).build()).execute()) {
            // An answer that is not JSON, or a failed call, surfaces as IllegalStateException.
            return JSON.parseObject(r.body().string());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new order of the logged-in user waiting for pick-up; its request id. */
    String placeOrder(String carId, int rentType) {
        JSONObject a = api("api/RentCar/creatRequest", "uid", "10001", "t_car_id", carId, "rent_type", String.valueOf(rentType));
        // Code 1 means the order was made; any other answer fails the test with its full text.
        if (a.getIntValue("code") != 1) throw new IllegalStateException(a.toJSONString());
        return a.getJSONObject("data").getJSONObject("request").getString("t_rent_request_id");
    }

    /** A new order whose car has been picked up. */
    String orderInUse(String carId) {
        // Always hourly (rent type 1); pick-up is confirmed at the fix's position.
        String rid = placeOrder(carId, 1);
        api("api/RentCar/getConfirmRequest", "request_id", rid, "lat", String.valueOf(LAT), "lng", String.valueOf(LNG));
        return rid;
    }

    /**
     * The stored request of the order, or null if none has this id; read under the store's lock.
     */
    JSONObject order(String rid) {
        synchronized (store) {
            for (JSONObject o : store.rentOrders) {
                JSONObject r = o.getJSONObject("request");
                if (rid.equals(r.getString("t_rent_request_id"))) return r;
            }
            return null;
        }
    }

    /** The fix AMap hands to OnMyLocationChangeListener (errorCode 0 in the extras). */
    static Location fix() {
        Location l = new Location("gps");
        l.setLatitude(LAT);
        l.setLongitude(LNG);
        Bundle extras = new Bundle();
        extras.putInt("errorCode", 0);
        l.setExtras(extras);
        return l;
    }

    // Fields of the 3dmap 6.9.2 jar (obfuscated names): AMap.a is the map delegate, its b the
    // overlay view with the marker list f, its K the info window delegate with the adapter a.

    /** The markers the app added to the map (read from the map's overlay list: nothing is drawn). */
    static List<Marker> markers(AMap map) throws Exception {
        // Markers are read from the map's own list, since nothing is drawn and no API lists them.
        Object overlays = field(field(map, "a"), "b");
        List<Marker> out = new ArrayList<>();
        List<?> all = (List<?>) field(overlays, "f");
        // Iterated under the list's own lock, so a change from another thread cannot break the
        // loop.
        synchronized (all) {
            for (Object o : all) {
                // Only marker objects are wrapped; other overlays are skipped.
                if (o instanceof IMarker) out.add(new Marker((IMarker) o));
            }
        }
        return out;
    }

    /** A tap on a marker, handed to the app's OnMarkerClickListener. */
    static void tap(AMap map, Marker marker) throws Exception {
        Object delegate = field(map, "a");
        // The listener field is found by its type, not its name.
        for (Field f : delegate.getClass().getDeclaredFields()) {
            if (f.getType() == AMap.OnMarkerClickListener.class) {
                f.setAccessible(true);
                ((AMap.OnMarkerClickListener) f.get(delegate)).onMarkerClick(marker);
                return;
            }
        }
        // Reached when the app set no marker click listener.
        throw new IllegalStateException("no marker listener");
    }

    /** The info window the app's InfoWindowAdapter builds for a marker (what the map would show). */
    static View infoWindow(AMap map, Marker marker) throws Exception {
        Object infoWindows = field(field(map, "a"), "K");
        return ((AMap.InfoWindowAdapter) field(infoWindows, "a")).getInfoWindow(marker);
    }

    /** A tap; the looper then runs, so ButterKnife takes the next tap too. */
    static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The user takes a moment (the clock moves on 1.5 s; a second pay tap is not a double tap). */
    static void aMomentLater() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
    }

    /** Runs the main looper with its clock moving on (delayed posts, polls), until the condition holds. */
    void waitOnClock(java.util.function.BooleanSupplier condition) {
        waitFor(() -> {
            // Each poll advances the looper clock 200 ms, so delayed posts and polls run between
            // checks.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    private static Object field(Object o, String name) throws Exception {
        Class<?> type = o.getClass();
        while (type.getSuperclass() != null && !hasField(type, name)) type = type.getSuperclass();
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static boolean hasField(Class<?> type, String name) {
        for (Field f : type.getDeclaredFields()) {
            if (f.getName().equals(name)) return true;
        }
        return false;
    }

    /** Content of the popup window shown last. */
    static View popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null when no popup has been shown or the latest one was dismissed.
        return w == null || !w.isShowing() ? null : w.getContentView();
    }
}
