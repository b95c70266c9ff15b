package cn.priderex.ebusbaipao.wallet;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.priderex.ebusbaipao.AppTestBase;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared helpers of the wallet tests: the money state of the seed users is put back after each
 * test, and views are found by their text.
 */
public abstract class WalletTestSupport extends AppTestBase {

    protected static final String PHONE = "13800000001";
    protected static final String PWD = "123456";
    protected static final String UID = "10001";

    private static final String[] SECTIONS = {"bankCards", "withdrawals", "unlockAmounts", "payInfos", "recharges",
            "userCoupons"};
    private static final String[] USERS = {"10001", "10002", "10003"};

    private final Map<String, List<JSONObject>> savedLists = new LinkedHashMap<>();
    private final Map<String, JSONObject> savedUsers = new LinkedHashMap<>();

    @Before
    public void saveMoneyState() {
        synchronized (store) {
            for (String section : SECTIONS) {
                savedLists.put(section, copy(store.list(section)));
            }
            for (String uid : USERS) {
                savedUsers.put(uid, copy(store.userById(uid)));
            }
        }
    }

    @After
    public void restoreMoneyState() {
        synchronized (store) {
            for (Map.Entry<String, List<JSONObject>> e : savedLists.entrySet()) {
                List<JSONObject> list = store.list(e.getKey());
                list.clear();
                list.addAll(e.getValue());
            }
            for (Map.Entry<String, JSONObject> e : savedUsers.entrySet()) {
                JSONObject user = store.userById(e.getKey());
                user.clear();
                user.putAll(e.getValue());
                store.pendingCoupons.remove(e.getKey());
            }
        }
    }

    private static JSONObject copy(JSONObject o) {
        return JSON.parseObject(o.toJSONString());
    }

    private static List<JSONObject> copy(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) {
            out.add(copy(o));
        }
        return out;
    }

    protected JSONObject user(String uid) {
        synchronized (store) {
            return store.userById(uid);
        }
    }

    /** A user's tap; the looper then runs ButterKnife's click re-enable and what the tap posted. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets answers arrive for a while when nothing on screen is expected to change. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first visible view under root showing exactly this text, or null. */
    protected static TextView viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    /** Taps the keys of a number pad (the password keyboard) under root, one digit at a time. */
    protected void typeDigits(View root, String digits) {
        for (char c : digits.toCharArray()) {
            tap(viewWithText(root, String.valueOf(c)));
        }
    }

    /** The texts of the latest dialog on screen (empty when none shows). */
    protected static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return new ArrayList<>();
        }
        return texts(dialog.getWindow().getDecorView());
    }
}
