package cn.priderex.ebusbaipao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.priderex.ebusbaipao.util.ClickUtils;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import okhttp3.Dispatcher;
import standin.StandInServer;
import standin.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server runs on a free port of this machine and the app's
 * BASE_URL points at it; helpers log in, wait for answers and read what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Port 0 lets the system pick a free port. The server starts once, when the class is loaded,
     * and every test shares it.
     */
    protected static final StandInServer server = StandInServer.start(0);

    static {
        // Set during class loading, so the property is in place before any test method runs.
        System.setProperty("ebus.base.url", server.baseUrl());
    }

    protected Store store;

    /**
     * Each test starts from the server's seed; screens of earlier tests are never destroyed, so
     * their event-bus subscriptions (and sticky events) are dropped too, and so is the last tap.
     */
    @Before
    public void pointAppAtServer() throws Exception {
        server.reset();
        EventBus bus = EventBus.getDefault();
        // EventBus exposes no list of its subscribers, so the private map is read by reflection.
        // The keys are copied first, because unregister changes that map while the loop runs.
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(bus)).keySet())) {
            bus.unregister(subscriber);
        }
        bus.removeAllStickyEvents();
        // taps within a second of the last one are dropped, and the clock starts over each test
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // -1 puts the last tap far in the past, so the first tap of a test is not dropped.
        lastClick.setLong(null, -1L);
        AppConfig.BASE_URL = server.baseUrl();
        AppConfig.baseUrl = server.baseUrl();
        store = server.store();
    }

    /**
     * ButterKnife re-enables clicks with a posted runnable: run it before the next test; and let
     * the calls still on their way end here, so that their answers don't reach the next test.
     */
    @After
    public void idleMainLooper() {
        // Only calls already running are counted, not queued ones. waitFor also idles the main
        // looper, so the posted runnables run before the next test.
        Dispatcher calls = HttpRequestBuilder.getClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0);
    }

    /** Logs the user in as LoginActivity does: the session and the user in SP "ebus_service". */
    protected void logIn(String phone, String password) {
        String sessionKey = store.login(phone, password);
        SPUtils spUtils = new SPUtils("ebus_service");
        // The file name and keys have to be the ones the app reads at startup; login_info holds
        // the user as JSON.
        spUtils.put("is_login", true);
        spUtils.put("sessionKey", sessionKey);
        spUtils.put("login_info", store.logonUser(store.userByPhone(phone)).toJSONString());
        spUtils.put("login_phone", phone);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible.
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Runs the main looper until the condition holds (the answers arrive on it), 10 s at most. */
    protected void waitFor(BooleanSupplier condition) {
        // The deadline uses the wall clock. The looper is idled on every round so that answers
        // posted from OkHttp threads are delivered.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A short sleep gives the network threads time to run without spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // The condition is checked once more after the deadline, so the test fails only if it
        // still does not hold.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    protected void waitForToast(String text) {
        // Only the latest toast is compared; an earlier toast with the same text does not count.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity the given one started, or null. */
    protected Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The first visible view under root showing exactly this text, or null. */
    protected static TextView viewWithText(View root, String text) {
        // Views that are not visible are skipped together with everything under them, even visible
        // children.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only the whole text matches; a view whose text merely contains it is passed over.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text shown under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; hidden subtrees are skipped as in viewWithText.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
