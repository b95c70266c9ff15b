package cn.priderex.ebusbaipao.wallet;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.priderex.ebusbaipao.AppTestBase;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared helpers of the wallet tests: views are found by their text.
 */
public abstract class WalletTestSupport extends AppTestBase {

    protected static final String PHONE = "13800000001";
    protected static final String PWD = "123456";
    protected static final String UID = "10001";

    /**
     * Looks the user up under the store's lock; the returned object is the stored one, so changes
     * to it reach the server.
     */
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
        // Polls the main looper about every 20 ms until the time is up. An interrupt ends the
        // sleep early and is flagged again on the thread.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A last pass, so work posted during the final sleep also runs.
        shadowOf(Looper.getMainLooper()).idle();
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
        // A dismissed dialog counts as none, so callers can assert an empty list.
        if (dialog == null || !dialog.isShowing()) {
            return new ArrayList<>();
        }
        return texts(dialog.getWindow().getDecorView());
    }
}
